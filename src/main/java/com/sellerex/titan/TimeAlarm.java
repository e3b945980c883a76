/*
 * Builds and posts a local notification in a single call to a. On Android 8 and later it first
 * creates or updates a channel, then fills a NotificationCompat builder with the text, an optional
 * group, the tint, a downloaded picture and the tap intent, and posts the result under a fresh id.
 * The picture is fetched over HTTP inside a, so the call blocks while it downloads, and if the
 * download fails the notification is posted without a picture.
 */
package com.sellerex.titan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Local notifications for push messages the game receives.
 */
final class TimeAlarm {
    /**
     * Counter for notification ids, guarded by the class lock; it starts at 1 and only grows, so a
     * new post does not replace an earlier one with the same tag.
     */
    private static int nextId = 1;

    private TimeAlarm() {
    }

    /**
     * Posts a notification now: body and title, under tag (may be null), grouped by groupId, with
     * the picture at picUrl when it loads, on the given channel (created on Android 8+), tinted
     * with color when not 0. Tapping it opens launchClass when known.
     */
    static void a(Context context, String body, String title, String tag, String groupId, String picUrl,
                  String channelId, String channelName, String channelDesc, int color, Class launchClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing can be posted, so a returns with no effect.
        if (manager == null) {
            return;
        }
        // A null or empty channelId falls back to "default", and the same id is used for both the
        // channel and the builder.
        String channel = channelId != null && !channelId.isEmpty() ? channelId : "default";
        // Channels exist only from API 26 on; creating a channel again with an existing id is
        // accepted by the platform and updates its name and description.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channel,
                    channelName != null && !channelName.isEmpty() ? channelName : channel, NotificationManager.IMPORTANCE_DEFAULT);
            if (channelDesc != null) {
                notificationChannel.setDescription(channelDesc);
            }
            manager.createNotificationChannel(notificationChannel);
        }
        // An app with no icon (0) uses the platform info icon, because a notification needs a
        // small icon.
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true);
        if (groupId != null && !groupId.isEmpty()) {
            builder.setGroup(groupId);
        }
        if (color != 0) {
            builder.setColor(color);
        }
        // When the picture loads, BigPictureStyle replaces the big-text style set above, and the
        // body moves into the summary text.
        Bitmap picture = loadPicture(picUrl);
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(body));
        }
        if (launchClass != null) {
            Intent intent = new Intent(context, launchClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes notifications that open the same class
            // share one PendingIntent.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        int id;
        // The lock keeps concurrent posts from drawing the same id.
        synchronized (TimeAlarm.class) {
            id = nextId++;
        }
        // Tag and id together identify the notification; with a null tag, the id alone does.
        manager.notify(tag, id, builder.build());
    }

    /** Null when there is no URL or the picture does not load. */
    private static Bitmap loadPicture(String picUrl) {
        // A null or empty URL means no picture, and no network request is made.
        if (picUrl == null || picUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(picUrl).openConnection();
            // Each timeout is 10 s, so an unresponsive server can delay the post by about 20 s.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which then also means no
                // picture.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
