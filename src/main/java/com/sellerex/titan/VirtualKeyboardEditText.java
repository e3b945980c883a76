/*
 * Text field that bridges platform keyboard input to the game. The constructor attaches listeners
 * that post done actions and text changes. Selection moves are posted as code point offsets, so a
 * character outside the basic plane counts once. When the window regains focus, the field reopens
 * the keyboard if it is wanted and notifies GameApp.
 */
package com.sellerex.titan;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class VirtualKeyboardEditText extends EditText {
    /**
     * One shared instance is posted for every done action.
     */
    static final Runnable okRunnable = new KeyboardOkRunnable();
    /**
     * While true, KeyboardTextWatcher drops edits instead of reporting them.
     */
    boolean ignoreTextChange;

    public VirtualKeyboardEditText(Context context) {
        super(context);
        TextView.OnEditorActionListener editorActionListener = new EditorActionListener(this);
        setOnEditorActionListener(editorActionListener);
        TextWatcher textWatcher = new KeyboardTextWatcher(this);
        addTextChangedListener(textWatcher);
    }

    /**
     * Counts Unicode code points rather than chars. For example, "a" followed by an emoji stored
     * as a surrogate pair has length 3, but the loop takes two steps and returns 2.
     */
    private static int countCodePoints(String str) {
        int length = str.length();
        int count = 0;

        for (int offset = 0; offset < length; ++count) {
            int cp = str.codePointAt(offset);
            offset += Character.charCount(cp);
        }

        return count;
    }

    // Reports the selection to the game as code point offsets.
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        GameApp app = GameApp.getInstance();
        Editable text = getText();
        String selBeforeSelection = text.subSequence(0, selStart).toString();
        int i = countCodePoints(selBeforeSelection);
        // selStart and selEnd are char offsets and are converted separately; for a caret, where
        // both are equal, the first count is reused.
        int j = selEnd == selStart ? i : countCodePoints(text.subSequence(0, selEnd).toString());
        app.postRunnable(new SelectionChangedRunnable(this, i, j));
    }

    // Shows the keyboard again when the window regains focus and the keyboard is wanted.
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            boolean viewShouldKeyboardBeShown = VirtualKeyboardHandler.keyboardRequested;
            // The view must also hold focus, so the keyboard is not raised for this field while
            // another view has focus.
            if (hasFocus() && viewShouldKeyboardBeShown) {
                VirtualKeyboardHandler.showKeyboard();
            }

            GameApp app = GameApp.getInstance();
            // If no app instance exists yet, the focus handling and the UI flag update are
            // skipped.
            if (app != null) {
                app.handleWindowFocus();
                VirtualKeyboardHandler.updateUIFlags();
            }
        }
    }
}
