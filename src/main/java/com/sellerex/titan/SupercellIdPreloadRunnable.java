/*
 * Runnable that, when run, starts preloading on the shared com.sellerex.id.SupercellId instance.
 */
package com.sellerex.titan;

class SupercellIdPreloadRunnable implements Runnable {
    final SupercellId supercellId;

    SupercellIdPreloadRunnable(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.preload();
    }
}
