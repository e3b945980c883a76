/*
 * Robolectric tests for BillingManager against a billing service bound through the shadow
 * application. Setup registers the service for the billing bind intent, fills the SKU lists,
 * installs the manager on the app and waits until it is ready and has a status message. The tests
 * then check three paths. Connecting queries details and purchases. A cancelled purchase flow
 * leaves nothing to consume. Purchase data with an empty signature is not kept as a purchase.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.UnpaidBillingService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubs.engine.Engine;

/**
 * The engine's purchase manager binds the billing service (the unpaid stand-in): product details for
 * the game's SKUs, no owned purchases, a purchase flow that comes back without a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private Engine engine;
    private UnpaidBillingService service;
    private BillingManager billing;

    @Before
    public void connect() throws Exception {
        engine = Engine.start();
        service = new UnpaidBillingService(engine.app);
        // Robolectric hands this service only to a bindService call with an equal intent, so the
        // manager reaches it only if it binds with this action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        Shadows.shadowOf(engine.app.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), service);
        billing = new BillingManager(engine.app, "payload");
        billing.skus.add("gems_100");
        billing.skus.add("vip_month");
        // vip_month is in both lists, which is why its details entry, second in order, is expected
        // to have type subs.
        billing.subscriptionSkus.add("vip_month");
        engine.app.purchaseManager = billing;
        // Readiness alone is not enough, because the first test parses statusMessage as the
        // details reply; the wait gives up after 5000 ms.
        assertTrue(Engine.waitFor(() -> billing.isBillingReady() && !billing.statusMessage.isEmpty(), 5000));
    }

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void connectingQueriesDetailsOfTheGamesSkusAndFindsNothingOwned() throws Exception {
        // statusMessage holds the details reply as a JSON array with one object per SKU in the
        // order added: gems_100 first, then vip_month.
        JSONArray details = new JSONArray(billing.statusMessage);
        assertEquals(2, details.length());
        assertEquals("gems_100", details.getJSONObject(0).getString("productId"));
        assertEquals("subs", details.getJSONObject(1).getString("type"));
        assertEquals(0, billing.statusCode);
        // Only the subs query is awaited, and inapp is then checked without waiting, which relies
        // on inapp being queried no later than subs.
        assertTrue(Engine.waitFor(() -> service.calls.contains("getPurchases subs"), 5000));
        assertTrue(service.calls.contains("getPurchases inapp"));
        assertTrue(billing.purchases.isEmpty());
        assertTrue(billing.completedSkus.isEmpty());
    }

    @Test
    public void purchaseComesBackUnpaidAndNothingIsConsumed() throws Exception {
        billing.startPurchase("gems_100");
        assertTrue(Engine.waitFor(() -> billing.launchedSkus.contains("gems_100"), 5000));
        ShadowActivity.IntentSenderRequest request = Shadows.shadowOf(engine.app).getLastIntentSenderRequest();
        assertNotNull(request);
        // The buy intent is started for result with the game's purchase request code, so the
        // result delivered below must carry the same code to reach the manager.
        assertEquals(GameApp.PURCHASE_REQUEST_CODE, request.requestCode);
        assertTrue(service.calls.contains("getBuyIntent 3 gems_100 inapp"));

        // The buy intent opens nothing: the flow returns without purchase data.
        Shadows.shadowOf(engine.app).callOnActivityResult(GameApp.PURCHASE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(billing.purchases.isEmpty());
        // The cancelled result with null data must bring pendingRequests back to zero and leave
        // nothing for takePurchase.
        assertEquals(0, billing.pendingRequests);
        assertEquals(null, billing.takePurchase());

        // The order id was never bought, so no consume call may reach the service; Engine.idle()
        // runs queued work first, so a missing call is meaningful.
        billing.consume("GPA.0000");
        Engine.idle();
        assertFalse(service.calls.toString().contains("consumePurchase"));
    }

    @Test
    public void purchaseDataWithoutSignatureIsNotDelivered() {
        billing.startPurchase("gems_100");
        assertTrue(Engine.waitFor(() -> billing.launchedSkus.contains("gems_100"), 5000));
        Intent forged = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseToken\":\"t\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "");
        Shadows.shadowOf(engine.app).callOnActivityResult(GameApp.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, forged);
        assertTrue(billing.purchases.isEmpty());
        assertEquals(1, billing.results.size());
    }
}
