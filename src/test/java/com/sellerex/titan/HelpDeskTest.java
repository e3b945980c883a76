/*
 * Robolectric test that drives the help desk glue against recording Core and Support classes. It
 * covers start and login, metadata, the FAQ and conversation screens, and a push carrying the help
 * desk origin delivered through PushMessageService. Each step is followed by Engine.idle() because
 * the recorded calls are checked only after queued work has run. The metadata set before
 * showConversation is read back from the last config Support received.
 */
package com.sellerex.titan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.helpshift.Core;
import com.helpshift.support.Support;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;

/** The engine starts the help desk, sets metadata, shows the FAQ and a conversation; a help desk push reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void helpDeskStartsShowsWithMetadataAndTakesItsPush() throws Exception {
        engine = Engine.start();
        // The recorded install call carries the domain and app id; the key does not appear in any
        // checked call.
        HelpshiftTitan.start("key", "example.helpshift.com", "app_1");
        HelpshiftTitan.login("u1", "a@b.c", "Ann");
        Engine.idle();
        assertTrue(Core.calls.toString(), Core.calls.contains("init"));
        assertTrue(Core.calls.toString(), Core.calls.contains("install example.helpshift.com app_1"));
        assertTrue(Core.calls.contains("setDelegate"));
        assertTrue(Core.calls.contains("login u1 a@b.c Ann"));

        HelpshiftTitan.setMetadata("level", "12");
        // Tags go in as one comma-separated string and come out as a String array under hs-tags,
        // so vip,whale becomes {vip, whale}.
        HelpshiftTitan.setMetadataTags("vip,whale");
        HelpshiftTitan.showFAQ();
        Engine.idle();
        assertTrue(Core.calls.contains("showFAQs"));
        HelpshiftTitan.showConversation();
        Engine.idle();
        assertTrue(Core.calls.contains("showConversation"));
        Map<String, Object> metadata = Support.lastConfig.customMetadata.getData();
        assertEquals("12", metadata.get("level"));
        assertArrayEquals(new String[] {"vip", "whale"}, (String[]) metadata.get("hs-tags"));
        // The conversation opens through a task the engine runs, recorded as runTask
        // ShowConversationRunnable.
        assertTrue(GameApp.events.contains("runTask ShowConversationRunnable"));

        Bundle push = new Bundle();
        push.putString("origin", "helpshift");
        push.putString("issue_id", "42");
        PushMessageService service = Robolectric.buildService(PushMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(push));
        Engine.idle();
        // Bundle key order is not fixed, so both orderings of the two push fields are accepted.
        assertTrue(Core.calls.toString(), Core.calls.contains("handlePush data {origin=helpshift, issue_id=42}")
                || Core.calls.contains("handlePush data {issue_id=42, origin=helpshift}"));
    }
}
