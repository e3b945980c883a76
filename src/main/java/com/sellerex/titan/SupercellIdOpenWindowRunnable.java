/*
 * Captures a window id, the app and a token. When run, it asks the shared
 * com.sellerex.id.SupercellId instance to present that window over the app, using the token.
 */
package com.sellerex.titan;

class SupercellIdOpenWindowRunnable implements Runnable {
    final SupercellId supercellId;
    final String windowId;
    final GameApp app;
    final String token;

    SupercellIdOpenWindowRunnable(SupercellId supercellId, String windowId, GameApp app, String token) {
        this.supercellId = supercellId;
        this.windowId = windowId;
        this.app = app;
        this.token = token;
    }

    public void run() {
        String message = "SupercellId.openWindow(" + this.windowId + ")";
        com.sellerex.id.SupercellId.INSTANCE.present(this.app, this.windowId, this.token);
    }
}
