/*
 * Handles the cancel tap on the login intro page: it disables both buttons, drops the pending
 * login held by the shared singleton, and closes the screen through the hosting main activity.
 */
package app.ui.login;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

public final class IntroCancelClickListener implements View.OnClickListener {
    public final LoginIntroFragment fragment;

    public IntroCancelClickListener(LoginIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppCompatButton okButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.okButton);
        // Both buttons are disabled first, so a second tap on either cannot start another cancel
        // or advance the flow while the screen closes.
        okButton.setEnabled(false);

        AppCompatButton cancelButton = (WidthAdjustingMultilineButton) fragment.findCachedView(R.id.cancelButton);
        cancelButton.setEnabled(false);

        SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
        MainActivity maybeMainActivity = ViewUtilsKt.getMainActivity(fragment);
        // When no main activity is found, the pending login is still cleared but nothing is
        // closed.
        if (maybeMainActivity != null) {
            maybeMainActivity.popOrFinish();
        }
    }
}
