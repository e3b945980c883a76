/*
 * Carries the full text after an edit, captured by KeyboardTextWatcher, and hands it to
 * VirtualKeyboardHandler when run.
 */
package com.sellerex.titan;

class TextChangedRunnable implements Runnable {
    final KeyboardTextWatcher watcher;
    final String text;

    TextChangedRunnable(KeyboardTextWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    public void run() {
        VirtualKeyboardHandler.inputTextChanged(this.text);
    }
}
