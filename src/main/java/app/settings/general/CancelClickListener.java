/*
 * Handles a tap on the nickname dialog's cancel button. It disables the button, reports a NEGATIVE
 * result with a null nickname to the dialog's onConfirm callback when one is set, and then
 * dismisses the dialog with its animation.
 */
package app.settings.general;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import app.nav.stack.ButtonType;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final EditNicknameDialogFragment fragment;

    @Override
    public final void onClick(View view) {
        AppCompatButton cancel_button = (WidthAdjustingMultilineButton) fragment._$_findCachedViewById(R.id.cancel_button);
        Intrinsics.checkExpressionValueIsNotNull(cancel_button, "cancel_button");
        // Disabled before reporting so that further taps while the dialog animates away cannot
        // fire the callback again.
        cancel_button.setEnabled(false);
        Function3 onConfirm;
        onConfirm = fragment.onConfirm;
        if (onConfirm != null) {
            // Cancel always passes null as the nickname, so the callback can tell it apart from a
            // submitted value.
            onConfirm.invoke(fragment, ButtonType.NEGATIVE, (String) null);
        }
        fragment.dismissWithAnimation();
    }

    public CancelClickListener(EditNicknameDialogFragment fragment) {
        this.fragment = fragment;
    }
}
