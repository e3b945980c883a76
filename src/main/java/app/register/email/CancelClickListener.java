/*
 * Cancels registration. It disables OK and Cancel to block repeated taps, clears the pending
 * registration and then calls popOrFinish on the MainActivity if there is one.
 */
package app.register.email;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class CancelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) this.host.findViewCached(R.id.okButton);
        // onAnimationReady in PhoneEntryFragment re-enables both buttons.
        button.setEnabled(false);
        button = (WidthAdjustingMultilineButton) this.host.findViewCached(R.id.cancelButton);
        button.setEnabled(false);
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity activity = ViewUtilsKt.getMainActivity(this.host);
        if (activity != null) {
            activity.popOrFinish();
        }

    }

    public CancelClickListener(PhoneEntryFragment host) {
        this.host = host;
    }

    public final PhoneEntryFragment host;
}
