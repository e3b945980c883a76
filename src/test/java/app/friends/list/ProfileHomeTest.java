package app.friends.list;

import static app.friends.Screens.fragment;
import static app.friends.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import app.friends.Screens;
import app.friendprofile.v1.PublicProfileFragment;
import app.nav.stack.ErrorDialogFragment;
import app.nav.stack.SingleButtonDialogFragment;
import com.sellerex.id.IdAccount;
import com.sellerex.titan.GameApp;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.engine.Engine;

/** A logged-in player opens the window on the profile home: name, avatar, friends tab, connected games tab. Drawn
 * with the native graphics, as the start draws them, so decoded images have their pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class ProfileHomeTest {
    private Engine engine;
    private String ann;

    @Before
    public void start() throws Exception {
        // Must run before logging in, because Screens.logIn registers the account on
        // engine.servers and points the engine's answers at those URLs.
        engine = Engine.start();
        ann = Screens.logIn(engine, "ann@example.com", "Ann");
    }

    @After
    public void stop() {
        engine.stop();
    }

    @Test
    public void profileHomeShowsNameFriendsAndPendingRequests() {
        // Seeds one case of each kind: Bob is a friend, Cid has sent Ann a request, and Ann has
        // sent one to Dan.
        String bob = engine.servers.api.addAccount("bob@example.com", "Bob", "0,dog,#5a8cff,#5affe1", Engine.GAME);
        String cid = engine.servers.api.addAccount("cid@example.com", "Cid", "0,fox,#7dff5a,#f0ff5a", Engine.GAME);
        String dan = engine.servers.api.addAccount("dan@example.com", "Dan", "0,owl,#c35aff,#ff5ac8", Engine.GAME);
        engine.servers.api.addFriends(ann, bob);
        engine.servers.api.addRequest(cid, ann);
        engine.servers.api.addRequest(ann, dan);

        // With no page or query given, the window opens on the profile home described by the class
        // comment.
        MainActivity window = engine.openWindow(null, null);
        // Waiting for Dan rather than only for the fragment matters: Dan is the last row, under
        // the pending header, so his name showing means the whole list has been bound.
        assertTrue(Engine.waitFor(() -> fragment(window, FriendsFragment.class) != null
                && texts(fragment(window, FriendsFragment.class).getView()).contains("Dan"), 10000));
        ProfileFragment profile = fragment(window, ProfileFragment.class);
        assertEquals("Ann", ((TextView) profile.findCachedView(R.id.profile_name)).getText().toString());
        assertNotNull(((ImageView) profile.findCachedView(R.id.profile_image)).getDrawable());
        TextView badge = (TextView) profile.findCachedView(R.id.profile_messages_indicator);
        // The badge is filled after the load, so it is polled; isShown also requires its ancestors
        // to be visible. The value 1 is Cid's received request, the only one addressed to Ann.
        assertTrue(Engine.waitFor(() -> "1".contentEquals(badge.getText()) && badge.isShown(), 5000));
        // The friend, then the pending header over the request Ann sent; the one she received is for the messages.
        assertEquals(Arrays.asList("Bob", "Offline", "Pending", "Dan", "Pending"), texts(fragment(window, FriendsFragment.class).getView()));
        // Bob's row comes first; his portrait is decoded from the downloaded assets on a worker thread and drawn.
        ImageView bobAvatar = fragment(window, FriendsFragment.class).getView().findViewById(R.id.friendImageView);
        // A BitmapDrawable alone could still be empty; a non-transparent pixel at 45,45 proves the
        // portrait was actually drawn, which needs the native graphics mode set on the class.
        assertTrue(Engine.waitFor(() -> bobAvatar.getDrawable() instanceof BitmapDrawable
                && Color.alpha(((BitmapDrawable) bobAvatar.getDrawable()).getBitmap().getPixel(45, 45)) != 0, 5000));
    }

    @Test
    public void connectedGamesTabShowsTheAccountsGames() {
        // Uses Ann's own account with no seeded friends, so the tab only shows the games list.
        MainActivity window = engine.openWindow(null, null);
        // The profile must be shown before its pager can be switched; item 1 is the second tab,
        // the connected games.
        assertTrue(Engine.waitFor(() -> fragment(window, ProfileFragment.class) != null, 10000));
        ((ViewPager) fragment(window, ProfileFragment.class).findCachedView(R.id.tabPager)).setCurrentItem(1);
        // Install only appears on rows of games that are not connected, so seeing it means the
        // game list has been loaded and bound.
        assertTrue(Engine.waitFor(() -> texts(fragment(window, ConnectedGamesFragment.class).getView()).contains("Install"), 10000));
        // The account's own game first, with its check; the others offer an install.
        assertEquals(Arrays.asList("Demo", "Connected", "Arcade", "Not connected", "Install", "Puzzle", "Not connected", "Install"),
                texts(fragment(window, ConnectedGamesFragment.class).getView()));
        // findViewById returns the first checkmark in the hierarchy, which belongs to the first
        // row, the account's own game.
        assertTrue(fragment(window, ConnectedGamesFragment.class).getView().findViewById(R.id.checkmark).isShown());
    }

    @Test
    public void removingAFriendDropsThemFromTheFriendsTab() {
        String bob = engine.servers.api.addAccount("bob@example.com", "Bob", "0,dog,#5a8cff,#5affe1", Engine.GAME);
        engine.servers.api.addFriends(ann, bob);
        MainActivity window = engine.openWindow(null, null);
        assertTrue(Engine.waitFor(() -> fragment(window, FriendsFragment.class) != null
                && texts(fragment(window, FriendsFragment.class).getView()).contains("Bob"), 10000));

        // tapInRow climbs from the Bob text view to the first ancestor holding friendContainer and
        // clicks it, which opens Bob's public profile.
        Screens.tapInRow(fragment(window, FriendsFragment.class).getView(), "Bob", R.id.friendContainer);
        // The status button is looked up from the view cache, so the wait also covers the profile
        // view being bound.
        assertTrue(Engine.waitFor(() -> fragment(window, PublicProfileFragment.class) != null
                && fragment(window, PublicProfileFragment.class).findCachedView(R.id.profile_status_button) != null, 10000));
        // On a friend's profile the status button asks for confirmation in a single-button dialog
        // rather than removing straight away.
        fragment(window, PublicProfileFragment.class).findCachedView(R.id.profile_status_button).performClick();
        assertTrue(Engine.waitFor(() -> fragment(window, SingleButtonDialogFragment.class) != null, 5000));
        // Confirming sends the removal to the service.
        fragment(window, SingleButtonDialogFragment.class).getView().findViewById(R.id.okButton).performClick();

        // Checking the server first means that, after going back, the friends tab must refresh
        // from a server that no longer holds the friendship.
        assertTrue(Engine.waitFor(() -> engine.servers.api.friendsOf(ann).isEmpty(), 10000));
        // Leaving the public profile returns to the profile home with its friends tab.
        window.onBackPressed();
        assertTrue(Engine.waitFor(() -> fragment(window, FriendsFragment.class) != null
                && !texts(fragment(window, FriendsFragment.class).getView()).contains("Bob"), 10000));
    }

    /** An expired login: the server answers login_expired and the SDK shows its error dialog. */
    @Test
    public void expiredLoginShowsTheError() {
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(ann, "tok-expired", "ann@example.com"));
        MainActivity window = engine.openWindow(null, null);
        // The texts are bound once the localizations are in, which can be after the dialog shows.
        assertTrue(Engine.waitFor(() -> fragment(window, ErrorDialogFragment.class) != null
                && texts(fragment(window, ErrorDialogFragment.class).getView()).contains("Your login has expired."), 10000));
    }
}
