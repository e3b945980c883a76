package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message, part of the Firebase stand-in. It reads the
 * message's Bundle as FCM lays it out: "from", the data keys, and the notification under
 * "gcm.notification." keys (title, body, tag, color).
 */
public class RemoteMessage {
    private static final String NOTIFICATION_PREFIX = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null when the message carries no notification part. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString(NOTIFICATION_PREFIX + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION_PREFIX + "body");
        }

        public String getTag() {
            return bundle.getString(NOTIFICATION_PREFIX + "tag");
        }

        public String getColor() {
            return bundle.getString(NOTIFICATION_PREFIX + "color");
        }
    }
}
