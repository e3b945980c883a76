package com.sellerex.titan;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/**
 * The engine's virtual keyboard: a text field kept on the host activity, the soft keyboard raised
 * for it, and the field's input reported to the engine.
 */
final class VirtualKeyboardHandler {
    /** Set while the engine wants the keyboard shown; the field raises it again on focus. */
    static boolean keyboardRequested;
    static VirtualKeyboardEditText editText;

    private VirtualKeyboardHandler() {
    }

    static void inputOkPressed() {
        GameApp.getInstance().keyboardEvent("ok");
    }

    static void inputSelectionChanged(int start, int end) {
        GameApp.getInstance().keyboardEvent("selection " + start + " " + end);
    }

    static void inputTextChanged(String text) {
        GameApp.getInstance().keyboardEvent("text " + text);
    }

    /** Adds the field to the activity on first use, focuses it and raises the soft keyboard. */
    static void showKeyboard() {
        GameApp app = GameApp.getInstance();
        keyboardRequested = true;
        if (editText == null) {
            editText = new VirtualKeyboardEditText(app);
            app.addContentView(editText, new ViewGroup.LayoutParams(1, 1));
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The engine's call to hide the keyboard: it is no longer wanted and is lowered from the field. */
    static void hideKeyboard() {
        keyboardRequested = false;
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) GameApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Puts the game back in full screen, which the keyboard and focus changes leave. */
    static void updateUIFlags() {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        View decor = GameApp.getInstance().getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
