/*
 * Queries product details for one batch of "inapp" skus and one batch of "subs" skus off the main
 * thread, appending results to a JSON array shared by all batches of a chain. While skus remain
 * queued and no error is recorded, it hands the array back to startProductQuery for the next
 * batch. Otherwise it publishes the array as statusMessage and the error as statusDetail and
 * statusCode, then resets the manager's error fields.
 */
package com.sellerex.titan;

import java.util.ArrayList;

import org.json.JSONArray;

class ProductDetailsThread extends Thread {
    final BillingManager manager;
    final JSONArray results;
    final ArrayList inAppSkus;
    final ArrayList subSkus;

    ProductDetailsThread(BillingManager manager, JSONArray results, ArrayList inAppSkus, ArrayList subSkus) {
        this.manager = manager;
        this.results = results;
        this.inAppSkus = inAppSkus;
        this.subSkus = subSkus;
    }

    public void run() {
        manager.queryProductDetails(results, "inapp", inAppSkus);
        manager.queryProductDetails(results, "subs", subSkus);
        String errorMessage = manager.errorMessage;

        // Any nonzero errorCode ends the chain, leaving the rest of the queue for a later
        // queryProducts.
        if (!manager.pendingSkus.isEmpty() && manager.errorCode == 0) {
            manager.startProductQuery(results);
        } else {
            synchronized (results) {
                synchronized (manager.statusMessage) {
                    manager.statusMessage = results.toString();
                }
            }

            manager.statusDetail = manager.errorMessage;
            manager.statusCode = manager.errorCode;
            manager.errorMessage = "";
            manager.errorCode = 0;
        }
    }
}
