/*
 * Forwards edited text to the game. The text is saved before each change, and after the change a
 * TextChangedRunnable carrying the whole new text is posted, unless the text is unchanged or the
 * edit text is set to ignore changes.
 */
package com.sellerex.titan;

import android.text.Editable;
import android.text.TextWatcher;

class KeyboardTextWatcher implements TextWatcher {
    final VirtualKeyboardEditText editText;
    private String previousText;

    KeyboardTextWatcher(VirtualKeyboardEditText editText) {
        this.editText = editText;
        previousText = "";
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // An edit that leaves the text equal, such as replacing a character with the same
        // character, is not reported.
        if (text.equals(previousText)) {
            return;
        }
        if (editText.ignoreTextChange) {
            return;
        }

        GameApp.getInstance().postRunnable(new TextChangedRunnable(this, text));
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
