/*
 * Handles a click on a two-button dialog's OK button: it disables that button, reports POSITIVE to
 * the fragment's callback when one is set, then dismisses the dialog. CancelClickListener does the
 * same with the cancel button and NEGATIVE.
 */
package app.nav.stack;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.functions.Function2;

public final class TwoButtonConfirmClickListener implements View.OnClickListener {
    public final TwoButtonDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        // Only the OK button is disabled here; the cancel button stays enabled.
        widthAdjustingMultilineButton.setEnabled(false);
        Function2 callback = this.fragment.callback;
        if (callback != null) {
            callback.invoke(this.fragment, ButtonType.POSITIVE);
        }
        this.fragment.dismissDialog();
    }

    public TwoButtonConfirmClickListener(TwoButtonDialogFragment twoButtonDialogFragment) {
        this.fragment = twoButtonDialogFragment;
    }
}
