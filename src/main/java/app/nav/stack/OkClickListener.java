/*
 * Handles a click on a single-button dialog's OK button: the button is disabled, okCallback
 * receives the fragment when one is set, and the dialog is then dismissed.
 */
package app.nav.stack;

import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.functions.Function1;

public final class OkClickListener implements View.OnClickListener {
    public final SingleButtonDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        // The callback runs before dismissDialog, so it receives the fragment before dismissal
        // starts.
        Function1 callback = this.fragment.okCallback;
        if (callback != null) {
            callback.invoke(this.fragment);
        }
        this.fragment.dismissDialog();
    }

    public OkClickListener(SingleButtonDialogFragment singleButtonDialogFragment) {
        this.fragment = singleButtonDialogFragment;
    }
}
