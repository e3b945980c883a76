/*
 * Handler for tapping a saved account. It logs the click, then checks whether the account can be
 * used. If so, it loads the account from its stored token and dismisses the UI through the shared
 * singleton. Otherwise, it shows login_expired and pushes a login entry that carries the account's
 * email and phone.
 */
package app.ui.accountswitch;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.ui.login.AccountRoute;

import com.sellerex.id.IdAccount;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class SavedLoginClickListener implements View.OnClickListener {

    public final IdAccount account;
    public final ProfileSelectorFragment profileFragment;

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Saved Credentials", "click", "Login with saved credentials", null, false, 24);
        IdAccount acc = this.account;
        // The error is a CharSequence, and null or empty both mean there is no error.
        CharSequence ch_seq = acc.getError();

        // Both parts must hold: an account with no error but an empty token still takes the else
        // branch.
        if ((ch_seq == null || ch_seq.length() == 0) && acc.getScidToken().length() > 0) {
            SupercellId.INSTANCE.loadAccount$supercellId_release(acc.getEmail(), acc.getPhone(), acc.getScidToken(), true);
            MainActivity activ = ViewUtilsKt.getMainActivity(profileFragment);
            if (activ != null) {
                // The account load above is requested even when no MainActivity is found to
                // dismiss.
                SupercellId.INSTANCE.dismiss(activ);
            }
        } else {
            //saved login can't be used: show the error
            //and open the login page for this account
            MainActivity main_activity = ViewUtilsKt.getMainActivity(profileFragment);
            if (main_activity != null) {
                // The error and the pushed entry each look up the activity separately, so one can
                // happen without the other.
                main_activity.showError("login_expired", null);
            }
            MainActivity main_activity_2 = ViewUtilsKt.getMainActivity(profileFragment);
            if (main_activity_2 != null) {
                main_activity_2.pushEntry(new AccountRoute.BackStackEntry(null, this.account.getEmail(), this.account.getPhone(), 1));
            }
        }

    }

    public SavedLoginClickListener(IdAccount account, int position, ProfileSelectorFragment profileFragment) {
        this.account = account;
        this.profileFragment = profileFragment;
    }
}
