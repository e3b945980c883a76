/*
 * Stores a FAQ's publish id and a config; on run the Helpshift support SDK shows that single FAQ
 * on the game app instance current at that time.
 */
package com.sellerex.titan;

import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

class ShowSingleFaqRunnable implements Runnable {
    final String publishId;
    final ApiConfig config;

    ShowSingleFaqRunnable(String publishId, ApiConfig config) {
        this.publishId = publishId;
        this.config = config;
    }

    public void run() {
        Support.showSingleFAQ(GameApp.getInstance(), publishId, config);
    }
}
