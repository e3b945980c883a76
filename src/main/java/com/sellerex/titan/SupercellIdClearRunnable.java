/*
 * Runnable that calls clear(0) on the SupercellId object it was given, unlike its siblings, which
 * call the shared instance.
 */
package com.sellerex.titan;

class SupercellIdClearRunnable implements Runnable {
    final SupercellId supercellId;

    SupercellIdClearRunnable(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    public void run() {
        this.supercellId.clear(0);
    }
}
