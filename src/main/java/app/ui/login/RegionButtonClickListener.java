/*
 * Opens the region picker sized to the parent ContactDetailsFragment's view. It preselects the
 * current regionCode and passes the region detected during setup.
 */
package app.ui.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.analytics.ButtonStyles;
import app.ui.login.RegionPickerDialog;

import com.sellerex.id.SupercellId;

public final class RegionButtonClickListener implements View.OnClickListener {

    public final EnterPhoneFragment fragment;

    public final String detectedRegion;

    public RegionButtonClickListener(EnterPhoneFragment enterPhoneFragment, String str) {
        this.fragment = enterPhoneFragment;
        this.detectedRegion = str;
    }

    @Override
    public final void onClick(View view) {
        // Width and height each fall back to 0 when the parent or its view is missing.
        Fragment parent = EnterPhoneFragment.access$getContactDetailsFragment(this.fragment);
        int i2 = 0;
        View view2;
        int width;
        if (parent != null && (view2 = parent.getView()) != null) {
            width = view2.getWidth();
        } else {
            width = 0;
        }
        Fragment parent2 = this.fragment.getContactDetailsFragment();
        if (parent2 != null) {
            View view3 = parent2.getView();
            if (view3 != null) {
                i2 = view3.getHeight();
            }
        }
        FragmentTransaction beginTransaction = this.fragment.getChildFragmentManager().beginTransaction();
        // Any picker already shown under the same tag is removed in the same transaction, so at
        // most one picker exists under that tag.
        Fragment findFragmentByTag = this.fragment.getChildFragmentManager().findFragmentByTag("regionListDialog");
        if (findFragmentByTag != null) {
            beginTransaction.remove(findFragmentByTag);
        }
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
        // The current regionCode is read at click time, not when the listener was created.
        RegionPickerDialog.factory.create(this.detectedRegion, this.fragment.regionCode, width, i2).show(beginTransaction, "regionListDialog");
    }
}
