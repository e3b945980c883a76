/*
 * Stores a FAQ section id and a config; run opens only that section through the Helpshift support
 * SDK on the current game app instance.
 */
package com.sellerex.titan;

import com.helpshift.support.ApiConfig;
import com.helpshift.support.Support;

class ShowFaqSectionRunnable implements Runnable {
    final String section;
    final ApiConfig config;

    ShowFaqSectionRunnable(String section, ApiConfig config) {
        this.section = section;
        this.config = config;
    }

    public void run() {
        Support.showFAQSection(GameApp.getInstance(), section, config);
    }
}
