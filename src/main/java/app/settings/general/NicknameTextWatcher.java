/*
 * Re-evaluates the nickname dialog's continue button after each edit, using the same rule the
 * dialog applies when its view is created. Only afterTextChanged does any work; the other two
 * TextWatcher callbacks are empty.
 */
package app.settings.general;

import android.text.Editable;
import android.text.TextWatcher;

import app.asset.ViewUtils;

import com.sellerex.id.R;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NicknameTextWatcher implements TextWatcher {
    public final EditNicknameDialogFragment fragment;
    /**
     * Nickname the dialog was opened with, or null. When it is null, only missing or blank text
     * disables the button.
     */
    public final String currentNickname;

    public NicknameTextWatcher(EditNicknameDialogFragment fragment, String currentNickname) {
        this.fragment = fragment;
        this.currentNickname = currentNickname;
    }

    @Override
    public final void afterTextChanged(Editable nicknameText) {
        String nicknameTextString;
        if (nicknameText != null) {
            // A null Editable becomes a null string, which always disables the button below.
            nicknameTextString = nicknameText.toString();
        } else {
            nicknameTextString = null;
        }

        boolean disabled;
        // Looked up through the dialog's view cache, so repeated edits reuse the same button
        // reference.
        WidthAdjustingMultilineButton continue_button = (WidthAdjustingMultilineButton) fragment._$_findCachedViewById(R.id.continue_button);
        Intrinsics.checkExpressionValueIsNotNull(continue_button, "continue_button");

        // The continue button stays disabled while the text is missing, unchanged or blank
        if (nicknameTextString == null || Intrinsics.areEqual((Object) nicknameTextString, (Object) currentNickname) || StringsKt.isBlank((CharSequence) nicknameTextString)) {
            disabled = true;
        } else {
            disabled = false;
        }

        // Example: opened with "abc", typing "abcd" enables continue, and deleting back to "abc"
        // disables it again.
        ViewUtils.setDisabled(continue_button, disabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
