package com.sellerex.titan;

import com.helpshift.support.Support;

/**
 * Reads the unread message count that getNotificationCount reports to the game.
 */
class NotificationCountRunnable implements Runnable {
    public void run() {
        Integer count = Support.getNotificationCount();
        if (count != null) {
            HelpshiftTitan.notificationCount = count;
        }
    }
}
