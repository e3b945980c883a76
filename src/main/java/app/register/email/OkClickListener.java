/*
 * Submits the phone step. When the container reports the email tab as selected too, it logs a
 * "both tabs filled" analytics event. It then disables both buttons against double submission and
 * calls submitPhoneNumber. submitPhoneNumber does not re-enable the buttons, but onAnimationReady
 * does.
 */
package app.register.email;

import android.view.View;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class OkClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        boolean emailSelected = false;
        RegisterEnterDetailsFragment ps = PhoneEntryFragment.containerOf(this.host);
        if (ps != null) {
            // With no container, the email tab counts as not selected.
            emailSelected = ps.emailSelected;
        }

        if (emailSelected) {
            AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Register Progress Step 1 - Phone", "click", "Register with both tabs filled", null, false, 24);
        }

        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) this.host.findViewCached(R.id.okButton);
        button.setEnabled(false);
        button = (WidthAdjustingMultilineButton) this.host.findViewCached(R.id.cancelButton);
        button.setEnabled(false);
        this.host.submitPhoneNumber();
    }

    public OkClickListener(PhoneEntryFragment host) {
        this.host = host;
    }

    public final PhoneEntryFragment host;
}
