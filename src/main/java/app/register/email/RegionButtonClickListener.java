/*
 * Opens the region picker sized to the container fragment's view. Any picker already shown under
 * the "regionListDialog" tag is removed in the same transaction. The dialog receives savedRegion,
 * which is the region detected when the view was created and may be null, along with the
 * fragment's current regionCode.
 */
package app.register.email;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.analytics.ButtonStyles;
import app.ui.login.RegionPickerDialog;

import com.sellerex.id.SupercellId;

public final class RegionButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        RegisterEnterDetailsFragment ps = PhoneEntryFragment.containerOf(host);
        // Width and height fall back to 0 when there is no container or its view does not exist
        // yet.
        int dialogHeight = 0;
        View containerView;
        int dialogWidth;
        if (ps != null && (containerView = ps.getView()) != null) {
            dialogWidth = containerView.getWidth();
        } else {
            dialogWidth = 0;
        }
        RegisterEnterDetailsFragment ps2 = host.getContainer();
        if (ps2 != null) {
            View containerView2 = ps2.getView();
            if (containerView2 != null) {
                dialogHeight = containerView2.getHeight();
            }
        }
        FragmentTransaction trans = host.getChildFragmentManager().beginTransaction();
        Fragment prev = host.getChildFragmentManager().findFragmentByTag("regionListDialog");
        // Removing the old picker in the transaction that shows the new one keeps a second tap
        // from stacking two dialogs.
        if (prev != null) {
            trans.remove(prev);
        }

        SupercellId.INSTANCE.getSharedServices$supercellId_release().getStore().play(ButtonStyles.AnalyticsEvent.BUTTON_01);
        RegionPickerDialog.Companion.create(savedRegion, PhoneEntryFragment.regionCodeOf(host), dialogWidth, dialogHeight).show(trans, "regionListDialog");
    }

    public RegionButtonClickListener(PhoneEntryFragment host, String savedRegion) {
        this.host = host;
        this.savedRegion = savedRegion;
    }

    public final PhoneEntryFragment host;
    public final String savedRegion;
}
