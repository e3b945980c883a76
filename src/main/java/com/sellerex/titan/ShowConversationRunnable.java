/*
 * When run, opens the Helpshift conversation screen with the stored config on the game app
 * instance looked up at that moment.
 */
package com.sellerex.titan;

import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

class ShowConversationRunnable implements Runnable {
    final ApiConfig config;

    ShowConversationRunnable(ApiConfig config) {
        this.config = config;
    }

    public void run() {
        Support.showConversation(GameApp.getInstance(), config);
    }
}
