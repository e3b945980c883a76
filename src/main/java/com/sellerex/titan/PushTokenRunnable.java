package com.sellerex.titan;

import com.helpshift.Core;

/**
 * Registers the push token with the help desk so its replies arrive as pushes.
 */
class PushTokenRunnable implements Runnable {
    final GameApp app;
    final String token;

    PushTokenRunnable(GameApp app, String token) {
        this.app = app;
        this.token = token;
    }

    public void run() {
        Core.registerDeviceToken(app, token);
    }
}
