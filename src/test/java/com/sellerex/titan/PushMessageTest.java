/*
 * Robolectric tests for PushMessageService. Registering sends the Firebase token to the engine as
 * a queued push value update. A message with a notification title and body is posted as a local
 * notification grouped by the message's userId. Each test starts its own engine and stops it
 * afterwards.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.engine.Engine;

/** Push messages: the token reaches the engine, a game message becomes a local notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void registeringReportsTheTokenToTheEngine() throws Exception {
        engine = Engine.start();
        PushMessageService.register();
        // The expected event is built from the current instance token, and the wait allows 2000 ms
        // because the report arrives after register returns.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("queuePushNotificationValueUpdate 0 " + token + " "), 2000));
    }

    @Test
    public void gameMessageBecomesALocalNotification() throws Exception {
        engine = Engine.start();
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("userId", "clan-7");
        message.putString("channelId", "events");
        // RemoteMessage reads keys prefixed gcm.notification. as the notification part, so these
        // become the title and body of the posted notification.
        message.putString("gcm.notification.title", "Chest ready");
        message.putString("gcm.notification.body", "Open it now");
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
        Engine.idle();

        NotificationManager manager = (NotificationManager) engine.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // The single message must yield exactly one notification, with its title, its text and the
        // group clan-7 taken from userId.
        assertEquals(1, shown.size());
        assertEquals("Chest ready", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Open it now", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("clan-7", shown.get(0).getGroup());
    }
}
