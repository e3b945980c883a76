/*
 * Handles the info button by tracking the click and pushing a tutorial back-stack entry onto the
 * hosting MainActivity.
 */
package app.lazy.services;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.tutorial.TutorialFragment.TutorialBackStackEntry;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class InfoClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;

    public InfoClickListener(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Settings", "click", "What is Supercell ID?", null, false);
        // getMainActivity may return null. In that case nothing is pushed, but the click is
        // already recorded.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.pushEntry(new TutorialBackStackEntry(false));
        }
    }
}
