/*
 * Consumes one purchase through BillingManager.consumePurchase on its own thread, so the binder
 * call does not block the caller.
 */
package com.sellerex.titan;

class ConsumeThread extends Thread {
    final BillingManager manager;
    final PurchaseManager.Purchase purchase;

    ConsumeThread(BillingManager manager, PurchaseManager.Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    public void run() {
        manager.consumePurchase(purchase);
    }
}
