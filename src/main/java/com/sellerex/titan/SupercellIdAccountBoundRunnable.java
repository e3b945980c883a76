/*
 * Holds the account id captured at creation and, when run, passes it to accountBound on the shared
 * com.sellerex.id.SupercellId instance.
 */
package com.sellerex.titan;

class SupercellIdAccountBoundRunnable implements Runnable {
    final SupercellId supercellId;
    final String accountId;

    SupercellIdAccountBoundRunnable(SupercellId supercellId, String accountId) {
        this.supercellId = supercellId;
        this.accountId = accountId;
    }

    public void run() {
        String message = "SupercellId.accountBound(" + this.accountId + ")";
        com.sellerex.id.SupercellId.INSTANCE.accountBound(this.accountId);
    }
}
