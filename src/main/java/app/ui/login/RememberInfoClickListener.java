/*
 * Logs an analytics event and then shows the remember-me info popup anchored to the tapped button.
 */
package app.ui.login;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class RememberInfoClickListener implements View.OnClickListener {

    public final EnterPhoneFragment fragment;

    public RememberInfoClickListener(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        // Uses the same screen name that onTabSelected tracks.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Log In Progress Step 1 - Phone", "click", "Remember me info", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            // The popup is skipped when the fragment is not attached to a MainActivity.
            ViewUtilsKt.showRememberMeInfoDialogPopup(mainActivity, view);
        }
    }
}
