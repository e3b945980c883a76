/*
 * A single Robolectric test walks through a friend's public profile. Ann and Bob are friends, Bob
 * and Carl are friends, and Bob's account belongs to a game added as "puzzle". The test checks
 * that the games tab names the game and Bob, that tab content starts below the toolbar, and that
 * the friends tab lists Carl but not Ann. It then sends Carl a request from that row and waits for
 * the server to record it. The engine is started inside the test, and stop runs after it.
 */
package app.friendprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import app.friendprofile.v1.PublicProfileFragment;
import app.friendprofile.v1.PublicProfileFriendsFragment;
import app.friendprofile.v1.PublicProfileGamesFragment;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/**
 * A friend's public profile: the games tab lists the friend's games, the friends tab the friend's other friends, both
 * below the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicProfileTabsTest {
    private Engine engine;

    @After
    public void stop() {
        engine.stop();
    }

    /** Whether the view starts at or below the bar's bottom edge, both in window coordinates. */
    private static boolean below(View v, View bar) {
        // One array is reused, first for the bar's position and then for the view's.
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's bottom is its top y plus its height: top 24 with height 56 gives 80, and a
        // view starting at y 80 counts as below.
        int barBottom = at[1] + bar.getHeight();
        v.getLocationInWindow(at);
        return at[1] >= barBottom;
    }

    @Test
    public void gamesAndFriendsTabs() throws Exception {
        engine = Engine.start();
        String ann = Ui.logIn(engine, "a@b.c", "Ann");
        // Bob's account is added with the game "puzzle", unlike Carl's Engine.GAME, which gives
        // the games tab an entry of its own.
        String bob = engine.servers.api.addAccount("bob@b.c", "Bob", "0,portrait2,#0000ff,#00ffff", "puzzle");
        String carl = engine.servers.api.addAccount("carl@b.c", "Carl", "0,portrait3,#00ff00,#ffff00", Engine.GAME);
        Ui.befriend(engine, ann, bob);
        Ui.befriend(engine, bob, carl);
        // The window opens on the link to Bob's profile built for Ann.
        MainActivity window = engine.openWindow(null, Ui.profileLink(engine, ann, bob));
        PublicProfileFragment screen = Ui.await(window, PublicProfileFragment.class);

        PublicProfileGamesFragment games = Ui.await(window, PublicProfileGamesFragment.class);
        LinearLayout rows = games.getView().findViewById(R.id.connectedGamesView);
        // The row shows "Puzzle" although the account was added as "puzzle"; if it never shows,
        // the failure message lists the rows' texts.
        assertTrue("games: " + Ui.texts(rows), Engine.waitFor(() -> Ui.texts(rows).contains("Puzzle"), 10000));
        assertTrue(Ui.texts(rows).contains("Bob"));
        View toolbar = screen.getView().findViewById(R.id.publicProfileToolbar);
        // Layout can settle after the data arrives, so the position is polled for up to 5 s.
        assertTrue(Engine.waitFor(() -> below(rows.getChildAt(0), toolbar), 5000));

        View tabBar = screen.getView().findViewById(R.id.tabBarView);
        // Tabs are switched only once the tab bar is visible.
        assertTrue(Engine.waitFor(() -> tabBar.getVisibility() == View.VISIBLE, 10000));
        ViewPager pager = screen.getTabPager();
        // Index 1 is the friends tab.
        pager.setCurrentItem(1);
        PublicProfileFriendsFragment friends = Ui.await(window, PublicProfileFriendsFragment.class);
        RecyclerView list = friends.getView().findViewById(R.id.friendsList);
        // Add on Carl's row sends Carl a request.
        View carlRow = Ui.awaitRow(list, "Carl");
        // The viewer, Bob's friend too, isn't among his friends.
        assertFalse(Ui.texts(list).contains("Ann"));
        // The list needs at least one row before its first child can be measured.
        assertTrue(Engine.waitFor(() -> list.getChildCount() > 0 && below(list.getChildAt(0), toolbar), 5000));
        // After the tap, the server's relation from Ann to Carl must become request_sent.
        carlRow.findViewById(R.id.addButton).performClick();
        Ui.awaitRelation(engine, ann, carl, "request_sent");
    }
}
