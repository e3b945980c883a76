/*
 * Handles Cancel on the intro page in the same way as on the PIN page. Both buttons are disabled
 * so a repeated tap has no effect, the pending registration is cleared, and the main activity pops
 * the screen or finishes. When no main activity is found, only the buttons and the pending
 * registration change.
 */
package app.register.email;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class IntroCancelClickListener implements View.OnClickListener {
    public final RegisterIntroFragment fragment;

    public IntroCancelClickListener(RegisterIntroFragment registerIntroFragment) {
        this.fragment = registerIntroFragment;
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
