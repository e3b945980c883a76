/*
 * Handles the FAQ button by tracking the click and pushing a FaqFragment onto the hosting
 * MainActivity's back stack.
 */
package app.lazy.services;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class FaqClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public FaqClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "FAQ", null, false);
        // Without a MainActivity nothing is pushed, although the analytics event has already been
        // sent.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.pushEntry(new FaqFragment(true));
        }
    }
}
