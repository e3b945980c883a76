/*
 * Relays app foreground and background changes to Helpshift: a start event calls
 * CoreInternal.onAppForeground and a stop event calls onAppBackground, both as static methods
 * looked up by reflection.
 */
package com.sellerex.titan;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

class HelpshiftLifecycleObserver implements LifecycleObserver {
    final StartHelpshiftRunnable task;

    HelpshiftLifecycleObserver(StartHelpshiftRunnable task) {
        this.task = task;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onBackground() {
        try {
            // The lookup runs on every event, so if the class or method is absent, the exception
            // is swallowed and that event is dropped without effect.
            Class.forName("com.helpshift.CoreInternal")
                .getMethod("onAppBackground")
                .invoke(null);
        } catch (Exception ignored) {}
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onForeground() {
        try {
            Class.forName("com.helpshift.CoreInternal")
                .getMethod("onAppForeground")
                .invoke(null);
        } catch (Exception ignored) {}
    }
}
