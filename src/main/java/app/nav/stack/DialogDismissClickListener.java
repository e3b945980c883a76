/*
 * Click listener that starts the owning QR dialog's animated dismissal on any click of the view it
 * is set on.
 */
package app.nav.stack;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final QrCodeDialogFragment owner;

    @Override
    public final void onClick(View it) {
        this.owner.dismissWithAnimation();
    }

    public DialogDismissClickListener(QrCodeDialogFragment owner) {
        this.owner = owner;
    }
}
