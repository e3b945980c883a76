/*
 * When run, opens the Helpshift FAQ list with the stored config on the game app instance fetched
 * at that moment.
 */
package com.sellerex.titan;

import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

class ShowFaqRunnable implements Runnable {
    final ApiConfig config;

    ShowFaqRunnable(ApiConfig config) {
        this.config = config;
    }

    public void run() {
        Support.showFAQs(GameApp.getInstance(), config);
    }
}
