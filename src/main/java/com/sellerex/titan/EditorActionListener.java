/*
 * Reports the keyboard's done action to the game by posting the shared okRunnable. Returning false
 * lets the text field also apply its default handling.
 */
package com.sellerex.titan;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final VirtualKeyboardEditText editText;

    EditorActionListener(VirtualKeyboardEditText editText) {
        this.editText = editText;
    }

    public boolean onEditorAction(TextView p1, int actionId, KeyEvent p3) {
        // 6 is the platform's IME_ACTION_DONE; other actions are not reported.
        if (actionId == 6) {
            GameApp.getInstance().postRunnable(VirtualKeyboardEditText.okRunnable);
        }
        return false;
    }
}
