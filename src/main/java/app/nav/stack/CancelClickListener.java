/*
 * Handles a click on a two-button dialog's cancel button: it disables that button, reports
 * NEGATIVE to the fragment's callback when one is set, then dismisses the dialog.
 */
package app.nav.stack;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.functions.Function2;

public final class CancelClickListener implements View.OnClickListener {
    public final TwoButtonDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
        // The button is disabled before the callback runs, so a second tap while the dialog is
        // closing cannot deliver another click.
        widthAdjustingMultilineButton.setEnabled(false);
        Function2 callback = this.fragment.callback;
        if (callback != null) {
            callback.invoke(this.fragment, ButtonType.NEGATIVE);
        }
        this.fragment.dismissDialog();
    }

    public CancelClickListener(TwoButtonDialogFragment twoButtonDialogFragment) {
        this.fragment = twoButtonDialogFragment;
    }
}
