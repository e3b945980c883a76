package com.sellerex.titan;

import android.content.Intent;

import java.util.List;
import java.util.Vector;

/**
 * The engine's view of in-app purchases. The engine registers the SKUs it sells, calls the hooks,
 * and polls the status fields and lists, which worker threads fill; so the lists are Vectors.
 * Purchases the engine takes move to purchasesToConsume until it consumes them by order id.
 */
public abstract class PurchaseManager {
    final GameApp app;

    /** Product details query outcome: the details JSON array, an error text and code (0 = ok). */
    String statusMessage = "";
    String statusDetail = "";
    int statusCode = 0;
    /** Purchase flows started and not yet answered. */
    int pendingRequests = 0;

    final List<PurchaseResult> results = new Vector<PurchaseResult>();
    final List<Purchase> purchases = new Vector<Purchase>();
    final List<Purchase> purchasesToConsume = new Vector<Purchase>();
    /** SKUs whose purchase flow ended without a purchase to deliver. */
    final List<String> completedSkus = new Vector<String>();
    /** SKUs the game sells; those also in subscriptionSkus are subscriptions, the rest in-app items. */
    final List<String> skus = new Vector<String>();
    final List<String> subscriptionSkus = new Vector<String>();
    /** SKUs whose purchase UI was launched. */
    final List<String> launchedSkus = new Vector<String>();

    PurchaseManager(GameApp app) {
        this.app = app;
    }

    public static class Purchase {
        public String orderId;
        public String sku;
        public String json;
        public String signature;
        public String token;
        /** True when bought in this session's purchase flow, false when found among owned purchases. */
        public boolean isNew;
    }

    public static class PurchaseResult {
        public String sku;
        public int responseCode;
        public String message;
    }

    public void onStart() {
        launchedSkus.clear();
    }

    public void dispose() {
        results.clear();
        purchases.clear();
        completedSkus.clear();
        launchedSkus.clear();
    }

    final String getSkuType(String sku) {
        return subscriptionSkus.contains(sku) ? "subs" : "inapp";
    }

    final boolean isWantedSku(String sku) {
        return skus.contains(sku);
    }

    /** Hands the oldest purchase to the engine and keeps it until it is consumed; null if none. */
    final Purchase takePurchase() {
        synchronized (purchases) {
            if (purchases.isEmpty()) {
                return null;
            }
            Purchase purchase = purchases.remove(0);
            purchasesToConsume.add(purchase);
            return purchase;
        }
    }

    final void removePendingPurchase(int index) {
        purchasesToConsume.remove(index);
    }

    public abstract void onResume();

    public abstract String getSkuDetails(String sku);

    protected abstract void queryProducts();

    protected abstract void startPurchase(String sku);

    public abstract void onActivityResult(int responseCode, Intent data);

    protected abstract void consume(String orderId);

    protected abstract boolean isBillingReady();

    protected abstract void setAccount(String id, String token);
}
