package com.sellerex.titan;

import com.helpshift.Core;

/**
 * Installs the Helpshift SDK with the game's keys, registers the support delegate and follows the
 * host activity's start and stop for the SDK.
 */
class StartHelpshiftRunnable implements Runnable {
    final String apiKey;
    final String domain;
    final String appId;

    StartHelpshiftRunnable(String apiKey, String domain, String appId) {
        this.apiKey = apiKey;
        this.domain = domain;
        this.appId = appId;
    }

    public void run() {
        GameApp app = GameApp.getInstance();
        HelpshiftTitan.callInit();
        Core.install(app.getApplication(), apiKey, domain, appId);
        HelpshiftTitan.delegate = new HelpshiftTitan.HelpshiftDelegate();
        HelpshiftTitan.setupCallbacks();
        HelpshiftTitan.lifecycleObserver = new HelpshiftLifecycleObserver(this);
        app.getLifecycle().addObserver(HelpshiftTitan.lifecycleObserver);
    }
}
