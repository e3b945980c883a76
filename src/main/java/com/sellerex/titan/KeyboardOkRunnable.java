/*
 * Posted when the done action fires, and tells VirtualKeyboardHandler that input was confirmed.
 */
package com.sellerex.titan;

final class KeyboardOkRunnable implements Runnable {
    KeyboardOkRunnable() {
    }

    public final void run() {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
