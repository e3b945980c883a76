package com.sellerex.titan;

import com.helpshift.Core;

import java.util.Map;

/**
 * Defers passing the service and message data to Core.handlePush until the runnable is run.
 */
class PushMessageRunnable implements Runnable {
    final PushMessageService owner;
    final PushMessageService service;
    final Map data;

    PushMessageRunnable(PushMessageService owner, PushMessageService service2, Map data) {
        this.owner = owner;
        this.service = service2;
        this.data = data;
    }

    public void run() {
        Core.handlePush(this.service, this.data);
    }
}
