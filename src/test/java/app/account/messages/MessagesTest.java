/*
 * Robolectric tests in which a logged-in Ann has pending friend invites from Cid and Eve on the
 * stub server, and answers them on two screens. Each test opens a window through the engine and
 * uses Engine.waitFor until the asynchronous screen shows the names. It then taps accept or
 * decline in a row and checks both the server's data and the screen. start runs before each test
 * and stop after it, so every test begins with exactly these two invites.
 */
package app.account.messages;

import static app.friends.Screens.fragment;
import static app.friends.Screens.tapInRow;
import static app.friends.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.friends.Screens;
import app.friends.list.ProfileFragment;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.engine.Engine;

/** Received friend invites, answered from the profile's messages tab and from the in-game friend requests screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MessagesTest {
    private Engine engine;
    /**
     * Account ids returned by the stub server, used to add requests and to read friendships back.
     */
    private String ann, cid, eve;

    @Before
    public void start() throws Exception {
        engine = Engine.start();
        ann = Screens.logIn(engine, "ann@example.com", "Ann");
        // Both senders are added to Engine.GAME.
        cid = engine.servers.api.addAccount("cid@example.com", "Cid", "0,fox,#7dff5a,#f0ff5a", Engine.GAME);
        eve = engine.servers.api.addAccount("eve@example.com", "Eve", "0,owl,#c35aff,#ff5ac8", Engine.GAME);
        // The requests go from Cid and Eve to Ann, so on Ann's side they are received invites.
        engine.servers.api.addRequest(cid, ann);
        engine.servers.api.addRequest(eve, ann);
    }

    @After
    public void stop() {
        engine.stop();
    }

    /** Ann's profile window, with its messages button tapped. */
    private MainActivity openMessagesTab() {
        MainActivity window = engine.openWindow(null, null);
        // Waits up to 10 s until the profile fragment exists and shows Ann's name; the messages
        // button can be found only after its view exists.
        assertTrue(Engine.waitFor(() -> fragment(window, ProfileFragment.class) != null
                && texts(fragment(window, ProfileFragment.class).getView()).contains("Ann"), 10000));
        fragment(window, ProfileFragment.class).findCachedView(R.id.profile_messages_button).performClick();
        return window;
    }

    @Test
    public void messagesTabAcceptsAndDeclinesInvites() {
        MainActivity window = openMessagesTab();
        assertTrue(Engine.waitFor(() -> fragment(window, FriendsMessagesFragment.class) != null
                && texts(fragment(window, FriendsMessagesFragment.class).getView()).containsAll(Arrays.asList("Cid", "Eve")), 10000));

        // Cid is accepted and Eve declined, one of each, so the friend set afterwards shows which
        // action reached the server.
        tapInRow(fragment(window, FriendsMessagesFragment.class).getView(), "Cid", R.id.acceptButton);
        tapInRow(fragment(window, FriendsMessagesFragment.class).getView(), "Eve", R.id.declineButton);

        // Both invites must be gone from the server before the friend set is compared.
        assertTrue(Engine.waitFor(() -> engine.servers.api.requestsTo(ann).isEmpty(), 10000));
        // Only Cid, the accepted sender, became a friend; the declined Eve must be absent.
        assertEquals(Collections.singleton(cid), engine.servers.api.friendsOf(ann).keySet());
        // The rows also disappear from the screen, within 5 s.
        assertTrue(Engine.waitFor(() -> !texts(fragment(window, FriendsMessagesFragment.class).getView()).contains("Cid")
                && !texts(fragment(window, FriendsMessagesFragment.class).getView()).contains("Eve"), 5000));
    }

    /** Leaving the messages tab takes its listener off the friends repository. */
    @Test
    public void leftMessagesTabNoLongerListens() {
        MainActivity window = openMessagesTab();
        assertTrue(Engine.waitFor(() -> fragment(window, FriendsMessagesFragment.class) != null
                && fragment(window, FriendsMessagesFragment.class).getView() != null, 10000));
        // Kept so its stateListener can still be compared after the fragment's view is gone.
        FriendsMessagesFragment page = fragment(window, FriendsMessagesFragment.class);

        // Back leaves the messages tab, and a null view shows the fragment's view was destroyed.
        window.onBackPressed();
        assertTrue(Engine.waitFor(() -> page.getView() == null, 10000));
        // The repository holds its listeners behind references read with get(); none of them may
        // still point to the page's listener.
        assertTrue(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().listeners.keySet().stream()
                .noneMatch(listener -> listener.get() == page.stateListener));
    }

    @Test
    public void friendRequestsScreenAcceptsAndDeclines() {
        // Opens the add-friends window directly and reaches the requests screen through its friend
        // requests entry.
        MainActivity window = engine.openWindow("add-friends", null);
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.friend_requests) != null, 10000));
        window.findViewById(R.id.friend_requests).performClick();
        assertTrue(Engine.waitFor(() -> fragment(window, FriendRequestsFragment.class) != null
                && texts(fragment(window, FriendRequestsFragment.class).getView()).containsAll(Arrays.asList("Cid", "Eve")), 10000));

        // Here Eve is accepted and Cid declined, the reverse of the messages tab test, so each
        // screen's accept is checked against a different sender.
        tapInRow(fragment(window, FriendRequestsFragment.class).getView(), "Eve", R.id.acceptButton);
        tapInRow(fragment(window, FriendRequestsFragment.class).getView(), "Cid", R.id.declineButton);

        assertTrue(Engine.waitFor(() -> engine.servers.api.requestsTo(ann).isEmpty(), 10000));
        // Only the accepted Eve is Ann's friend afterwards.
        assertEquals(Collections.singleton(eve), engine.servers.api.friendsOf(ann).keySet());
    }
}
