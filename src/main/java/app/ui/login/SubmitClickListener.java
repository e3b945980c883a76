/*
 * Sends the entered phone number. Before that, it logs an extra event when the parent's email tab
 * is also valid.
 */
package app.ui.login;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class SubmitClickListener implements View.OnClickListener {

    public final EnterPhoneFragment fragment;

    public SubmitClickListener(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        ContactDetailsFragment contactDetailsFragment = EnterPhoneFragment.access$getContactDetailsFragment(this.fragment);
        // Logged only when a parent exists and its email flag is set.
        if (contactDetailsFragment != null && contactDetailsFragment.emailValid) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Log In Progress Step 1 - Phone", "click", "Log In with both tabs filled", null, false, 24);
        }
        ((WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton)).setEnabled(false);
        ((WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton)).setEnabled(false);
        // Buttons are switched off before submit and are not turned back on here, even when submit
        // returns early with an error.
        this.fragment.submit();
    }
}
