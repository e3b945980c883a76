/*
 * Handles Cancel on the PIN page. Both buttons are disabled first, so a repeated tap cannot run
 * this again while the screen is leaving. The pending registration is then cleared, and the main
 * activity pops the screen or finishes. Unlike the network callbacks, this listener holds the
 * fragment by a strong reference. When no main activity is found, only the buttons and the pending
 * registration change.
 */
package app.register.email;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class PinCancelClickListener implements View.OnClickListener {
    public final RegisterEnterPinFragment fragment;

    public PinCancelClickListener(RegisterEnterPinFragment registerEnterPinFragment) {
        this.fragment = registerEnterPinFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(false);
        SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.popOrFinish();
        }
    }
}
