/*
 * Starts one purchase flow off the main thread. It gets a buy intent, preferring the account-aware
 * bundle from getPurchaseBundle and falling back to getBuyIntent, then launches the returned
 * PendingIntent for a result. When the flow launches, the sku goes to launchedSkus and
 * onActivityResult later settles pendingRequests. On any failure this thread lowers
 * pendingRequests itself and adds a PurchaseResult carrying the code or message.
 */
package com.sellerex.titan;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

class PurchaseStartThread extends Thread {
    final BillingManager manager;
    final String sku;
    final String type;

    PurchaseStartThread(BillingManager manager, String sku, String type) {
        this.manager = manager;
        this.sku = sku;
        this.type = type;
    }

    public void run() {
        PurchaseManager.PurchaseResult billingResult = new PurchaseManager.PurchaseResult();
        String sku = billingResult.sku = this.sku;
        boolean responded = false;
        try {
            Bundle buyIntentBundle = manager.getPurchaseBundle(sku);
            if (buyIntentBundle == null) {
                buyIntentBundle = manager.billingService.getBuyIntent(3, manager.app.getPackageName(), this.sku, type, manager.developerPayload);
            }

            billingResult.responseCode = BillingManager.getResponseCode(buyIntentBundle, "RESPONSE_CODE");
            // A nonzero code is reported by its constant name; for example, 7 gives
            // BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED.
            if (billingResult.responseCode != 0) {
                billingResult.message = BillingManager.getErrorMessage(billingResult.responseCode);
            } else {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                // An OK answer without a BUY_INTENT leaves responded false, so a result with code
                // 0 and no message is reported.
                if (pendingIntent != null) {
                    try {
                        manager.app.startIntentSenderForResult(pendingIntent.getIntentSender(), 10000004, new Intent(), 0, 0, 0);
                        manager.launchedSkus.add(this.sku);
                        responded = true;
                    } catch (IntentSender.SendIntentException e) {
                        billingResult.message = e.getMessage();
                        GameApp.debuggerException(e);
                    }
                }
            }
        } catch (Exception e) {
            billingResult.message = e.getMessage();
            GameApp.debuggerException(e);
        }

        // This decrement balances the increment in startPurchase; when the flow launched, that is
        // left to onActivityResult.
        if (!responded) {
            synchronized (manager) {
                manager.pendingRequests = Math.max(manager.pendingRequests - 1, 0);
            }
            manager.results.add(billingResult);
        }
    }
}
