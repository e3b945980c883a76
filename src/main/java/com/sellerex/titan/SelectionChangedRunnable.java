/*
 * Carries a selection range that VirtualKeyboardEditText has already converted to code point
 * offsets, and passes it to VirtualKeyboardHandler when run.
 */
package com.sellerex.titan;

class SelectionChangedRunnable implements Runnable {
    final VirtualKeyboardEditText editText;
    final int start;
    final int end;

    SelectionChangedRunnable(VirtualKeyboardEditText editText, int start, int end) {
        this.editText = editText;
        this.start = start;
        this.end = end;
    }

    public void run() {
        VirtualKeyboardHandler.inputSelectionChanged(this.start, this.end);
    }
}
