/*
 * Handles the Cancel button of the PIN page. It disables both buttons, drops the pending login,
 * and leaves the flow by popping the navigation stack or finishing the activity.
 */
package app.ui.login;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class PinCancelClickListener implements View.OnClickListener {
    public PinCancelClickListener(EnterPinFragment enterPinFragment) {
        this.fragment = enterPinFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        // Both buttons are disabled first, so another tap cannot submit or cancel again until the
        // fragment's onAnimationReady enables them.
        widthAdjustingMultilineButton.setEnabled(false);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(false);
        SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            // Skipped when the fragment is no longer attached to a MainActivity.
            mainActivity.popOrFinish();
        }
    }

    public final EnterPinFragment fragment;
}
