/*
 * Handles a tap on the nickname dialog's continue button. It reads the edit text and checks it
 * against the nickname the dialog opened with. Only an accepted value disables the button, is
 * reported as POSITIVE through the dialog's onConfirm callback and dismisses the dialog. Otherwise
 * the tap does nothing and the dialog stays open.
 */
package app.settings.general;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import app.nav.stack.ButtonType;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ContinueClickListener implements View.OnClickListener {
    public final EditNicknameDialogFragment fragment;
    /**
     * Nickname the dialog was opened with. It may be null, and then only blank text is rejected.
     */
    public final String currentNickname;

    @Override
    public final void onClick(View view) {
        EditText nickname_edit_text = (EditText) fragment._$_findCachedViewById(R.id.nickname_edit_text);
        Intrinsics.checkExpressionValueIsNotNull(nickname_edit_text, "nickname_edit_text");
        // Read at tap time rather than captured earlier, so the check sees the latest edit.
        String nicknameText = nickname_edit_text.getText().toString();
        // Only a non-blank nickname that differs from the current one is submitted
        if (!StringsKt.isBlank((CharSequence) nicknameText) && !Intrinsics.areEqual((Object) nicknameText, (Object) currentNickname)) {
            // Example: opened with "abc", the texts "abc" and "   " skip this block, while "abd"
            // is submitted.
            AppCompatButton continue_button = (WidthAdjustingMultilineButton) fragment._$_findCachedViewById(R.id.continue_button);
            Intrinsics.checkExpressionValueIsNotNull(continue_button, "continue_button");
            continue_button.setEnabled(false);
            Function3 onConfirm;
            onConfirm = fragment.onConfirm;
            if (onConfirm != null) {
                // The raw text goes to the callback, including any leading or trailing spaces,
                // because isBlank only rejects all-whitespace input.
                onConfirm.invoke(fragment, ButtonType.POSITIVE, nicknameText);
            }
            fragment.dismissWithAnimation();
        }
    }

    public ContinueClickListener(EditNicknameDialogFragment fragment, String currentNickname) {
        this.fragment = fragment;
        this.currentNickname = currentNickname;
    }
}
