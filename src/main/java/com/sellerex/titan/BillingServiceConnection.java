/*
 * Handles the bind and disconnect callbacks for BillingManager's service. It keeps billingService,
 * connected and available up to date, and posts BillingConnectedRunnable so pending billing work
 * resumes on the game's runnable queue once the service is bound.
 */
package com.sellerex.titan;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
    final BillingManager manager;

    BillingServiceConnection(BillingManager manager) {
        this.manager = manager;
    }

    public void onServiceDisconnected(ComponentName className) {
        manager.billingService = null;
        manager.connected = false;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.billingService = IInAppBillingService.Stub.asInterface(service);
        manager.connected = true;
        // connected is set whether or not the binder could be wrapped; available records which
        // case occurred.
        if (manager.billingService == null) {
            manager.available = false;
        } else {
            manager.available = true;
        }

        GameApp.getInstance().postRunnable(new BillingConnectedRunnable(this));
    }
}
