/*
 * Runs on the game's posted-runnable queue once the billing service has bound, and asks the
 * manager to resume pending billing work.
 */
package com.sellerex.titan;

class BillingConnectedRunnable implements Runnable {
    final BillingServiceConnection connection;

    BillingConnectedRunnable(BillingServiceConnection connection) {
        this.connection = connection;
    }

    public void run() {
        connection.manager.resumePending();
    }
}
