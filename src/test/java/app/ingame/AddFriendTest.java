/*
 * One test drives the add-friends window that the engine opens: Carl's pending request to Ann is
 * seeded first so the requests badge has something to count. It then checks that the QR code
 * appears, that the info button opens the info dialog, that sharing starts a chooser whose text
 * ends with Ann's profile link query as the service reports it, and that the requests row opens
 * the friend requests screen. The engine is started inside the test rather than in a setup method.
 */
package app.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.messages.FriendRequestsFragment;
import app.friendprofile.Ui;
import app.ingame.addfriend.AddFriendFragment;
import app.nav.stack.InfoDialogFragment;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import stubs.engine.Engine;

/**
 * The engine opens the "add-friends" window: the player's own QR code, the info popup, the invite link to share
 * and the friend requests row with its count.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
    private Engine engine;

    @After
    public void stop() {
        engine.stop();
    }

    @Test
    public void addFriendScreen() throws Exception {
        engine = Engine.start();
        String ann = Ui.logIn(engine, "a@b.c", "Ann");
        String carl = engine.servers.api.addAccount("carl@b.c", "Carl", "0,portrait3,#00ff00,#ffff00", Engine.GAME);
        // Carl's request to Ann is the single request the badge later counts as 1.
        Ui.request(engine, carl, ann);
        MainActivity window = engine.openWindow("add-friends", null);
        AddFriendFragment screen = Ui.await(window, AddFriendFragment.class);

        ImageView qr = screen.getView().findViewById(R.id.qr_code);
        // The QR image is set asynchronously, so its drawable is polled instead of checked once.
        assertTrue("no QR code", Engine.waitFor(() -> qr.getDrawable() != null, 10000));
        TextView count = screen.getView().findViewById(R.id.friend_requests_notification);
        assertTrue("count: " + count.getText(), Engine.waitFor(() -> count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText()), 10000));

        Ui.tap(screen, R.id.my_code_info_button);
        assertNotNull(Ui.awaitDialog(window, InfoDialogFragment.class));

        Ui.tap(screen, R.id.share_invite);
        // Robolectric records the intents the window starts; the share is wrapped in a chooser,
        // and the share intent itself travels in its EXTRA_INTENT.
        Intent chooser = Shadows.shadowOf(window).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // profileLink returns the p= query taken from the service's profile.get answer for Ann, so
        // the shared text must end with the same query the service builds.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Ui.profileLink(engine, ann, ann)));

        Ui.tap(screen, R.id.friend_requests);
        Ui.await(window, FriendRequestsFragment.class);
    }
}
