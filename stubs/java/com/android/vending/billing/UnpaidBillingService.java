package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service (IInAppBillingService), which no registry serves.
 * It answers unpaid: details for the asked SKUs, no owned purchases, and a buy intent that opens
 * nothing, so a purchase never completes and nothing is ever owned or consumed. Every call is kept
 * in {@link #calls}. A test hands it to the app as the binder of the billing bind intent.
 */
public class UnpaidBillingService extends IInAppBillingService.Stub {
    /** Action of the buy intent's broadcast, which nothing receives. */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.STAND_IN_PURCHASE";

    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final Context context;

    public UnpaidBillingService(Context context) {
        this.context = context;
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        calls.add("isBillingSupported " + apiVersion + " " + type);
        return 0;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        calls.add("getSkuDetails " + type);
        Bundle bundle = answer(0);
        ArrayList<String> details = new ArrayList<String>();
        ArrayList<String> skus = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (skus != null) {
            for (String sku : skus) {
                try {
                    details.add(new JSONObject()
                            .put("productId", sku)
                            .put("type", type)
                            .put("price", "$0.99")
                            .put("price_amount_micros", 990000L)
                            .put("price_currency_code", "USD")
                            .put("title", sku)
                            .put("description", sku)
                            .toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        calls.add("getBuyIntent " + apiVersion + " " + sku + " " + type);
        return buyIntent(sku);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        calls.add("getBuyIntentExtraParams " + apiVersion + " " + sku + " " + type);
        return buyIntent(sku);
    }

    private Bundle buyIntent(String sku) {
        Bundle bundle = answer(0);
        Intent intent = new Intent(ACTION_PURCHASE).putExtra("sku", sku);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        calls.add("getPurchases " + type);
        Bundle bundle = answer(0);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        calls.add("consumePurchase " + purchaseToken);
        // Nothing is owned: BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED.
        return 8;
    }
}
