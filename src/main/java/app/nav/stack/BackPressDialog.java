/*
 * Dialog whose Back key hands control to the owning popup fragment, so Back runs its animated
 * dismissal instead of the default cancel.
 */
package app.nav.stack;

import android.app.Dialog;
import android.content.Context;

public final class BackPressDialog extends Dialog {
    public final PopupDialogFragment owner;

    @Override
    public final void onBackPressed() {
        this.owner.dismissWithAnimation();
    }

    public BackPressDialog(PopupDialogFragment owner, Context context, int theme) {
        super(context, theme);
        this.owner = owner;
    }
}
