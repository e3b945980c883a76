/*
 * Drives in-app purchases through the IInAppBillingService bound from the com.android.vending
 * package, filling the lists and status fields it inherits from PurchaseManager: skus, purchases,
 * completedSkus, results, launchedSkus, purchasesToConsume, statusMessage, statusDetail and
 * statusCode. connect binds the service and registers a purchase-update receiver. Once
 * BillingServiceConnection sets billingService and posts BillingConnectedRunnable, resumePending
 * queries product details, reads owned purchases and starts any purchase requested before binding.
 * Detail queries and purchase launches run on ProductDetailsThread and PurchaseStartThread, which
 * call back into this class, and consume hands a purchase to ConsumeThread. pendingRequests counts
 * purchase flows in flight and is changed under a lock on the manager.
 */
package com.sellerex.titan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager extends PurchaseManager {
    /**
     * Null until the connection callback supplies it, and null again after a disconnect, so most
     * methods check it before calling the service.
     */
    IInAppBillingService billingService;
    /**
     * Holds the bindService result; queryProducts uses it to tell a failed bind (status -100) from
     * a bind still waiting for its callback (-101).
     */
    boolean bound;
    /**
     * Set by BillingServiceConnection; dispose unbinds only while it is true, and onResume needs
     * it before resuming.
     */
    boolean connected;
    /**
     * connect starts it true, any answer with code 3 (billing unavailable) clears it, and any OK
     * answer sets it again.
     */
    boolean billingReady;
    /**
     * False when bindService failed or the binder could not be wrapped; isBillingReady requires
     * it.
     */
    boolean available;

    /**
     * Skus still waiting for a details query, drained in batches by takeQueuedSkus.
     * ProductDetailsThread reads it from its own thread, so the class uses a Vector and
     * takeQueuedSkus locks on the Vector itself.
     */
    final Vector<String> pendingSkus = new Vector<String>();

    /**
     * Error of the current details batch chain. ProductDetailsThread copies it into statusDetail
     * and statusCode and then resets it, and a nonzero errorCode stops further batches.
     */
    String errorMessage;
    int errorCode;

    /**
     * Sku of the purchase flow in progress; onActivityResult reports it when the returned data
     * carries no product id.
     */
    private String pendingSku;
    /**
     * Purchase requested while no service was bound; resumePending starts it once and clears it.
     */
    private String pendingPurchaseSku;
    String developerPayload;

    /**
     * Set through setAccount; when non-empty, getPurchaseBundle tries the buy-intent call that
     * takes extra options.
     */
    private String accountId;
    private String accountToken;

    private final BroadcastReceiver purchaseReceiver;
    private final ServiceConnection serviceConnection;

    /**
     * connect is called last, so the receiver and connection objects it registers already exist.
     */
    public BillingManager(GameApp activity, String developerPayload) {
        super(activity);
        pendingSku = "";
        pendingPurchaseSku = "";
        accountId = "";
        accountToken = "";
        purchaseReceiver = new PurchasesUpdatedReceiver(this);
        serviceConnection = new BillingServiceConnection(this);
        errorMessage = "";
        errorCode = 0;
        this.developerPayload = developerPayload;
        connect();
    }

    /**
     * Checks billingService before each step, so if the service is lost partway the remaining
     * steps are skipped. The parked purchase sku is cleared even when it could not be started, so
     * it is tried at most once.
     */
    final void resumePending() {
        if (billingService != null) {
            queryProducts();
        }
        if (billingService != null) {
            refreshPurchases();
        }
        if (!pendingPurchaseSku.isEmpty()) {
            if (billingService != null) {
                startPurchase(pendingPurchaseSku);
            }
            pendingPurchaseSku = "";
        }
    }

    /**
     * billingReady and available start out true; available then takes the bindService result, and
     * connected stays false until onServiceConnected runs.
     */
    public final void connect() {
        connected = false;
        billingReady = true;
        available = true;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bound = app.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        available = bound;

        // Every purchase-update broadcast leads to refreshPurchases through
        // PurchasesUpdatedReceiver.
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        app.registerReceiver(purchaseReceiver, filter);
    }

    @Override
    public final void onResume() {
        // billingReady is false only after a code 3 answer, so this retries the queries only in
        // that case and only while the service is still bound. In the ready state it does nothing.
        if (!billingReady && connected && billingService != null) {
            resumePending();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // refreshPurchases skips the query while billingService is null.
        refreshPurchases();
    }

    @Override
    public final void dispose() {
        // Unbinds only while connected, so a bind whose callback never arrived or that was
        // disconnected is not unbound. The receiver is unregistered in every case.
        if (connected) {
            app.unbindService(serviceConnection);
        }

        app.unregisterReceiver(purchaseReceiver);
        super.dispose();
    }

    @Override
    public final String getSkuDetails(String sku) {
        String skuDetails = "";
        if (billingService == null) {
            return skuDetails;
        }
        ArrayList<String> skuList = new ArrayList<String>(1);
        skuList.add(sku);
        Bundle skusBundle = new Bundle();
        skusBundle.putStringArrayList("ITEM_ID_LIST", skuList);
        String itemType = getSkuType(sku);
        try {
            Bundle skuDetailsBundle = billingService.getSkuDetails(3, app.getPackageName(), itemType, skusBundle);
            int responseCode = getResponseCode(skuDetailsBundle, "RESPONSE_CODE");
            if (responseCode == 0) {
                ArrayList<String> skuDetailsJson = skuDetailsBundle.getStringArrayList("DETAILS_LIST");
                if (skuDetailsJson != null && !skuDetailsJson.isEmpty()) {
                    skuDetails = skuDetailsJson.get(0);
                }
            }
        } catch (Exception ex) {
            GameApp.debuggerException(ex);
        }

        return skuDetails;
    }

    /**
     * Maps a service response code to its constant name. A code with no case, such as 2 or -1,
     * yields "Unknown billing error 2" or "Unknown billing error -1".
     */
    static String getErrorMessage(int responseCode) {
        switch (responseCode) {
            case 0:
                return "BILLING_RESPONSE_RESULT_OK";
            case 1:
                return "BILLING_RESPONSE_RESULT_USER_CANCELED";
            case 5:
                return "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR";
            case 4:
                return "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE";
            case 7:
                return "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED";
            case 6:
                return "BILLING_RESPONSE_RESULT_ERROR";
            case 8:
                return "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED";
            case 3:
                return "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE";
            default:
                return "Unknown billing error " + responseCode;
        }
    }

    @Override
    protected final void queryProducts() {
        errorMessage = "";
        errorCode = 0;
        // Without a service the status is set here directly, and no thread runs.
        if (billingService == null) {
            statusMessage = "";
            statusDetail = "No Billing service available";
            if (!bound) {
                statusCode = -100;
            } else {
                statusCode = -101;
            }
            return;
        }

        // Seeds the queue only when it is empty, so a chain still in progress keeps its remaining
        // skus without getting duplicates.
        if (pendingSkus.isEmpty()) {
            pendingSkus.addAll(skus);
        }
        // Each new chain starts a fresh JSONArray that every batch of the chain appends to.
        startProductQuery(new JSONArray());
    }

    /**
     * Removes and returns up to 20 queued skus of one type, leaving other skus in queue order. The
     * cap comes from the size of the whole queue: with 30 queued, 25 of them "inapp", the "inapp"
     * call returns 20 and leaves 5; with 3 queued it returns at most 3.
     */
    private ArrayList<String> takeQueuedSkus(String itemType) {
        synchronized (pendingSkus) {
            int n = Math.min(pendingSkus.size(), 20);
            ArrayList<String> skuList = new ArrayList<String>(n);

            for (Iterator<String> iter = pendingSkus.iterator(); iter.hasNext(); ) {
                String sku = iter.next();
                if (!getSkuType(sku).equals(itemType)) {
                    continue;
                }

                skuList.add(sku);
                iter.remove();
                if (skuList.size() >= n) {
                    break;
                }
            }

            return skuList;
        }
    }

    /**
     * Takes one batch of each type and starts a thread for them. That thread calls back here with
     * the same array while skus remain and no error was recorded, so batches run one after another
     * rather than in parallel.
     */
    void startProductQuery(JSONArray jsonArray) {
        if (pendingSkus.isEmpty()) {
            return;
        }

        // In-app products and subscriptions are queried in separate requests.
        ArrayList<String> inappSkuList = takeQueuedSkus("inapp");
        ArrayList<String> subsSkuList = takeQueuedSkus("subs");
        // When neither type yields a sku, no thread starts and no status update follows from this
        // call.
        if (inappSkuList.isEmpty() && subsSkuList.isEmpty()) {
            return;
        }
        new ProductDetailsThread(this, jsonArray, inappSkuList, subsSkuList).start();
    }

    @Override
    protected final void startPurchase(final String sku) {
        // Without a service the sku is parked for resumePending, replacing any sku parked earlier.
        if (billingService == null) {
            pendingPurchaseSku = sku;
            return;
        }

        pendingSku = sku;
        String itemType = getSkuType(sku);
        // Raised here and lowered either by PurchaseStartThread when the flow could not be
        // launched or by onActivityResult when the flow returns.
        synchronized (this) {
            ++pendingRequests;
        }
        new PurchaseStartThread(this, sku, itemType).start();
    }

    /**
     * Returns null when no account id is set, when isBillingSupported answers nonzero for the item
     * type, or when a call throws. In each of those cases PurchaseStartThread falls back to the
     * plain getBuyIntent call.
     */
    final Bundle getPurchaseBundle(String sku) {
        Bundle buyIntentBundle = null;
        if (accountId != null && !accountId.isEmpty()) {
            try {
                String packageName = app.getPackageName();
                String itemType = getSkuType(sku);
                if (billingService.isBillingSupported(6, packageName, itemType) != 0) {
                    return null;
                }

                Bundle options = new Bundle();
                options.putString("accountId", accountId);
                if (accountToken != null && !accountToken.isEmpty()) {
                }
                buyIntentBundle = billingService.getBuyIntentExtraParams(6, packageName, sku, itemType, developerPayload, options);
            } catch (Exception e) {
            }
        }
        return buyIntentBundle;
    }

    @Override
    public final void onActivityResult(int responseCode, Intent data) {
        boolean completed = false;
        boolean added = false;
        PurchaseManager.PurchaseResult billingResult = new PurchaseManager.PurchaseResult();
        billingResult.responseCode = responseCode;
        // The result defaults to the sku that started the flow; a product id in the returned data
        // replaces it.
        String sku = billingResult.sku = pendingSku;

        // On -1 the signed purchase JSON and its signature are read from the returned intent. If
        // either extra is missing, nothing is recorded except the result entry.
        if (responseCode == -1) {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (purchaseData != null && signature != null) {
                try {
                    JSONObject jObject = new JSONObject(purchaseData);
                    sku = jObject.getString("productId");
                    if (sku != null) {
                        billingResult.sku = sku;
                    }

                    // An empty signature skips recording, so the flow falls through to a result
                    // entry.
                    if (!signature.isEmpty()) {
                        String orderId = jObject.optString("orderId", "");
                        String token = jObject.getString("purchaseToken");
                        int purchaseState = jObject.getInt("purchaseState");
                        if (sku != null && !sku.isEmpty() && token != null && !token.isEmpty()) {
                            PurchaseManager.Purchase purchase = new PurchaseManager.Purchase();
                            purchase.orderId = orderId;
                            purchase.sku = sku;
                            purchase.json = purchaseData;
                            purchase.signature = signature;
                            purchase.token = token;
                            purchase.isNew = true;

                            // Skus the game does not want are neither added nor completed and end
                            // up as a result entry. For wanted skus, state 0 adds a new Purchase,
                            // state 1 marks the sku completed, and any other state sets the
                            // message "refunded".
                            if (isWantedSku(sku)) {
                                if (purchaseState == 0) {
                                    added = true;
                                    purchases.add(purchase);
                                } else if (purchaseState == 1) {
                                    completed = true;
                                } else {
                                    billingResult.message = "refunded";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing required field leaves the exception message on
                    // the result, which then goes to results.
                    billingResult.message = e.getMessage();
                    GameApp.debuggerException(e);
                }
            }
        } else if (responseCode == 0 && !sku.isEmpty()) {
            // For code 0 the flow counts as completed for the sku that started it. pendingSku is
            // cleared only on this path; if pendingSku was empty, the flow becomes a result entry
            // instead.
            completed = true;
            sku = pendingSku;
            pendingSku = "";
        }

        if (completed) {
            completedSkus.add(sku);
        } else if (!added) {
            results.add(billingResult);
        }

        synchronized (this) {
            // Math.max keeps the counter at zero if a result arrives without a matching increment.
            pendingRequests = Math.max(pendingRequests - 1, 0);
        }
    }

    // Process get purchases result.
    // Check if product is owned and wanted by game.
    private void processOwnedItems(Bundle purchaseData) {
        if (purchaseData == null) {
            return;
        }

        // An OK answer marks billing ready, code 3 clears billingReady, and any other code changes
        // no state.
        int responseCode = getResponseCode(purchaseData, "RESPONSE_CODE");
        if (responseCode == 0) {
            billingReady = true;
            ArrayList<String> skuList = purchaseData.getStringArrayList("INAPP_PURCHASE_ITEM_LIST"); // List of Skus
            ArrayList<String> purchaseDataList = purchaseData.getStringArrayList("INAPP_PURCHASE_DATA_LIST"); // List of Jsons
            ArrayList<String> signatureList = purchaseData.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The three lists are parallel and matched by index, and all three must be present.
            if (skuList != null && purchaseDataList != null && signatureList != null) {
                for (int i = 0; i < skuList.size(); ++i) {
                    String sku = skuList.get(i);
                    if (isWantedSku(sku)) {
                        String purchaseJson = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        try {
                            JSONObject jObject = new JSONObject(purchaseJson);
                            String dataSku = jObject.getString("productId");
                            // Skips an entry whose JSON product id differs from the listed sku or
                            // whose signature is missing.
                            if (!sku.equals(dataSku) || signature == null || signature.isEmpty()) {
                                continue;
                            }

                            String orderId = jObject.optString("orderId", "");
                            String token = jObject.getString("purchaseToken");
                            int purchaseState = jObject.getInt("purchaseState");
                            if (dataSku != null && !dataSku.isEmpty() && token != null && !token.isEmpty()) {
                                PurchaseManager.Purchase purchase = new PurchaseManager.Purchase();
                                purchase.orderId = orderId;
                                purchase.sku = dataSku;
                                purchase.json = purchaseJson;
                                purchase.signature = signature;
                                purchase.token = token;
                                // Owned items are marked as not new, unlike purchases recorded by
                                // onActivityResult.
                                purchase.isNew = false;

                                if (purchaseState == 0) {
                                    // Keeps repeated refreshes, from onStart, broadcasts or
                                    // resumePending, from adding the same order twice.
                                    if (!containsOrder(orderId)) {
                                        purchases.add(purchase);
                                    }
                                } else if (purchaseState == 1) {
                                    // State 1 entries go to completedSkus; entries in any other
                                    // state are dropped.
                                    completedSkus.add(dataSku);
                                }
                            }
                        } catch (JSONException ex) {
                            // A malformed entry is skipped and the loop goes on with the next one.
                            GameApp.debuggerException(ex);
                        }
                    }
                }
            }
        } else if (responseCode == 3) {
            billingReady = false;
        } else {
            getErrorMessage(responseCode);
        }
    }

    /**
     * Called from onStart, resumePending and PurchasesUpdatedReceiver; it does nothing until the
     * service is bound.
     */
    final void refreshPurchases() {
        if (billingService != null) {
            queryOwnedPurchases();
        }
    }

    /**
     * Reads owned "inapp" items, then "subs" items, each with a null continuation token and no
     * request for a further page. An exception in the first call also skips the second.
     */
    private void queryOwnedPurchases() {
        try {
            Bundle inAppPurchases = billingService.getPurchases(3, app.getPackageName(), "inapp", null);
            processOwnedItems(inAppPurchases);

            Bundle subsPurchases = billingService.getPurchases(3, app.getPackageName(), "subs", null);
            processOwnedItems(subsPurchases);
        } catch (Exception ex) {
            GameApp.debuggerException(ex);
        }
    }

    @Override
    protected final void consume(String orderId) {
        for (int i = 0; i < purchasesToConsume.size(); ++i) {
            PurchaseManager.Purchase purchase = purchasesToConsume.get(i);
            if (orderId.equals(purchase.orderId)) {
                removePendingPurchase(i);
                new ConsumeThread(this, purchase).start();
                break;
            }
        }
    }

    /**
     * Accepts a code stored as Integer or as Long, narrowing a Long to int. A missing key or any
     * other type yields -1, which queryProductDetails reports as error -4.
     */
    static int getResponseCode(Bundle bundle, String key) {
        Object responseCode = bundle.get(key);
        if (responseCode instanceof Integer) {
            return ((Integer) responseCode).intValue();
        }
        if (responseCode instanceof Long) {
            return ((Long) responseCode).intValue();
        }
        return -1;
    }

    /**
     * Runs on ProductDetailsThread and appends each detail object to the shared array. Failures
     * are recorded as -2 (bad JSON), -3 (no DETAILS_LIST), -4 (no readable code), -5 (the call
     * threw), or the service's own code.
     */
    void queryProductDetails(JSONArray jsonArray, String itemType, ArrayList<String> skuList) {
        // An empty batch leaves the error fields untouched, so a batch holding only "subs" skus
        // does not fail on its empty "inapp" list.
        if (skuList.isEmpty()) {
            return;
        }
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
        try {
            Bundle skuDetails = billingService.getSkuDetails(3, app.getPackageName(), itemType, querySkus);
            int responseCode = getResponseCode(skuDetails, "RESPONSE_CODE");
            if (responseCode == 0) {
                // An OK answer sets billingReady again, undoing an earlier code 3.
                billingReady = true;
                ArrayList<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
                if (details != null) {
                    try {
                        // A bad entry ends the loop, and objects parsed before it stay in the
                        // array.
                        for (String detail : details) {
                            JSONObject object = new JSONObject(detail);
                            jsonArray.put(object);
                        }
                    } catch (JSONException ex) {
                        errorMessage = ex.getMessage();
                        errorCode = -2;
                        GameApp.debuggerException(ex);
                    }
                } else {
                    errorMessage = "<>";
                    errorCode = -3;
                }
            } else if (responseCode == -1) {
                errorMessage = "UNABLE TO GET PRODUCTS";
                errorCode = -4;
            } else {
                if (responseCode == 3) {
                    billingReady = false;
                }
                errorMessage = getErrorMessage(responseCode);
                errorCode = responseCode;
            }
        } catch (Exception ex2) {
            errorMessage = ex2.getMessage();
            errorCode = -5;
            GameApp.debuggerException(ex2);
        }
    }

    void consumePurchase(PurchaseManager.Purchase purchase) {
        // billingService is read once into a local, so a disconnect after the null check cannot
        // affect the call. Failures are only logged, and the purchase is not requeued.
        IInAppBillingService service = billingService;
        if (service != null) {
            try {
                service.consumePurchase(3, app.getPackageName(), purchase.token);
            } catch (Exception ex) {
                GameApp.debuggerException(ex);
            }
        }
    }

    @Override
    protected final boolean isBillingReady() {
        // True only when the bind succeeded with a usable binder, the connection callback has
        // arrived, and no answer has reported billing unavailable.
        return available && billingReady && connected;
    }

    @Override
    protected final void setAccount(String id, String token) {
        // Affects only purchases started afterwards, through getPurchaseBundle.
        accountId = id;
        accountToken = token;
    }

    /**
     * Matches on orderId alone. Purchases without an orderId are stored with an empty one, so any
     * of them matches another, and only the first is added.
     */
    private boolean containsOrder(String orderId) {
        for (PurchaseManager.Purchase purchase : purchases) {
            if (purchase != null && purchase.orderId.equals(orderId)) {
                return true;
            }
        }
        return false;
    }
}
