/*
 * Runnable that, when run, tells the shared com.sellerex.id.SupercellId instance that the account
 * is already bound.
 */
package com.sellerex.titan;

class SupercellIdAccountAlreadyBoundRunnable implements Runnable {
    final SupercellId supercellId;

    SupercellIdAccountAlreadyBoundRunnable(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.accountAlreadyBound();
    }
}
