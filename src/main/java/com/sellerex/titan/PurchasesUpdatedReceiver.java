/*
 * Reacts to the store's purchase-update broadcast, registered in BillingManager.connect, by
 * rereading owned purchases through refreshPurchases.
 */
package com.sellerex.titan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PurchasesUpdatedReceiver extends BroadcastReceiver {
    final BillingManager manager;

    PurchasesUpdatedReceiver(BillingManager manager) {
        this.manager = manager;
    }

    public void onReceive(Context context, Intent intent) {
        manager.refreshPurchases();
    }
}
