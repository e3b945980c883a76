/*
 * Runnable that, when run, tells the shared com.sellerex.id.SupercellId instance that account
 * binding failed.
 */
package com.sellerex.titan;

class SupercellIdAccountBindingFailedRunnable implements Runnable {
    final SupercellId supercellId;

    SupercellIdAccountBindingFailedRunnable(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.accountBindingFailed();
    }
}
