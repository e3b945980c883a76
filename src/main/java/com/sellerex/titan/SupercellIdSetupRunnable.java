/*
 * Runnable that sets up the shared com.sellerex.id.SupercellId instance with the app and the
 * stored delegate, which may be a different object from the one that created it.
 */
package com.sellerex.titan;

class SupercellIdSetupRunnable implements Runnable {
    final SupercellId supercellId;
    final GameApp app;
    final SupercellId delegate;

    SupercellIdSetupRunnable(SupercellId supercellId, GameApp app, SupercellId delegate) {
        this.supercellId = supercellId;
        this.app = app;
        this.delegate = delegate;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.setupWithDelegate(this.app, this.delegate);
    }
}
