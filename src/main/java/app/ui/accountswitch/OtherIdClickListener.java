/*
 * Handler for the button that logs in with a different account. It logs the click and, when a
 * MainActivity is found, pushes a login entry that has null where SavedLoginClickListener passes
 * an account's email and phone.
 */
package app.ui.accountswitch;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.ui.login.AccountRoute;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class OtherIdClickListener implements View.OnClickListener {

    public final ProfileSelectorFragment fragment;

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Saved Credentials", "click", "Log in with other ID", null, false, 24);
        MainActivity main_activity = ViewUtilsKt.getMainActivity(fragment);
        if (main_activity != null) {
            // This adds the entry on top of the stack with pushEntry, unlike the last-account case
            // in ConfirmForgetClickListener, which calls setEntries.
            main_activity.pushEntry(new AccountRoute.BackStackEntry(null, null, null, 7));
        }
    }


    public OtherIdClickListener(ProfileSelectorFragment fragment) {
        this.fragment = fragment;
    }
}
