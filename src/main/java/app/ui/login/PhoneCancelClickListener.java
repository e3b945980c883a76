/*
 * Leaves the phone login. Both buttons are switched off first so that repeated taps do nothing
 * until onAnimationReady turns them back on.
 */
package app.ui.login;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class PhoneCancelClickListener implements View.OnClickListener {

    public final EnterPhoneFragment fragment;

    public PhoneCancelClickListener(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        ((WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton)).setEnabled(false);
        ((WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton)).setEnabled(false);
        // Drops any pending phone login recorded by LoginSuccessHandler before the screen is
        // popped or the activity finished.
        SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        if (mainActivity != null) {
            mainActivity.popOrFinish();
        }
    }
}
