/*
 * Handles the tutorial button by tracking the click and asking the hosting MainActivity to open a
 * fixed external video address.
 */
package app.lazy.services;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public TutorialClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "Tutorial Video", null, false);
        // Without a MainActivity the click is tracked but nothing is opened.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.openExternalUrl("https://youtu.be/VymLtGx_itc");
        }
    }
}
