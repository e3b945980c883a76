/*
 * Setup logs Ann in, adds Dan, Eve and Fay, makes Fay Ann's friend in both directions, and has the
 * engine's getIngameFriends answer list all three, so only Dan and Eve are new in-game friends who
 * are not yet ID friends, which is why the invite page counts 2. Each test pushes the invite
 * friends page onto the window, opens the in-game friends list from it and checks both the rows on
 * screen and the relationship the service reports through Ui.relation. One test adds a single
 * friend and then leaves the list; the other adds everyone through a confirmation dialog.
 */
package app.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.friendprofile.Ui;
import app.ingame.friends.rows.InGameFriendsFragment;
import app.nav.stack.SingleButtonDialogFragment;
import com.sellerex.id.IdIngameFriend;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;
import invite.friends.ui.InviteFriendsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/**
 * The invite friends screen counts the game's friends (the engine's getIngameFriends) who are new and not yet ID
 * friends; their list sends requests one by one or all at once, and marks them seen on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class InGameFriendsTest {
    private Engine engine;
    private String ann;
    private String dan;
    private String eve;
    /**
     * Opened in start and shared by the tests and the openInviteFriends helper.
     */
    private MainActivity window;

    @Before
    public void start() throws Exception {
        engine = Engine.start();
        ann = Ui.logIn(engine, "a@b.c", "Ann");
        dan = engine.servers.api.addAccount("dan@b.c", "Dan", "0,portrait2,#0000ff,#00ffff", Engine.GAME);
        eve = engine.servers.api.addAccount("eve@b.c", "Eve", "0,portrait3,#00ff00,#ffff00", Engine.GAME);
        String fay = engine.servers.api.addAccount("fay@b.c", "Fay", "0,portrait4,#ff00ff,#00ffff", Engine.GAME);
        // befriend sends requests both ways, so Fay ends up a friend and drops out of the count
        // and the list.
        Ui.befriend(engine, ann, fay);
        // Set before the window opens so the in-game friends answer is already there whenever the
        // screens ask the engine for it.
        GameApp.supercellIdAnswers.put("getIngameFriends", new IdIngameFriend[]{
                new IdIngameFriend(dan, "DanInGame"), new IdIngameFriend(eve, "EveInGame"), new IdIngameFriend(fay, "FayInGame")});
        window = engine.openWindow(null, null);
    }

    @After
    public void stop() {
        engine.stop();
    }

    private InviteFriendsFragment openInviteFriends() {
        // Pushes the page onto the window's stack; Ui.await then waits up to ten seconds for the
        // fragment to have a view.
        window.pushEntry(new InviteFriendsFragment.InviteFriendsPageInfo());
        return Ui.await(window, InviteFriendsFragment.class);
    }

    /**
     * A count of 0 expects the badge to be not visible, in any non-visible state; any other count
     * expects it visible with exactly that number. The failure message shows the badge's state at
     * the moment the assertion runs.
     */
    private static void awaitCount(InviteFriendsFragment screen, int count) {
        TextView badge = screen.getView().findViewById(R.id.invite_ingame_friends_notification);
        assertTrue("count " + badge.getText() + " " + badge.getVisibility(), Engine.waitFor(() -> count == 0
                ? badge.getVisibility() != View.VISIBLE
                : badge.getVisibility() == View.VISIBLE && String.valueOf(count).contentEquals(badge.getText()), 10000));
    }

    @Test
    public void addOneThenSeenOnLeave() throws Exception {
        InviteFriendsFragment invite = openInviteFriends();
        // 2 is Dan and Eve; Fay is already an ID friend and is not counted.
        awaitCount(invite, 2);
        Ui.tap(invite, R.id.invite_ingame_friends);
        InGameFriendsFragment screen = Ui.await(window, InGameFriendsFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.friendsList);
        // awaitRow lays the list out on a tall 1000 by 4000 area, so rows are bound without
        // scrolling.
        View danRow = Ui.awaitRow(list, "Dan");
        assertTrue(Ui.texts(danRow).contains("DanInGame"));
        // Dan has not been seen yet, so his row carries the new-friend marker.
        assertEquals(View.VISIBLE, danRow.findViewById(R.id.newFriendIndicator).getVisibility());

        danRow.findViewById(R.id.addButton).performClick();
        // Polls the service until it reports that Ann has sent Dan a request.
        Ui.awaitRelation(engine, ann, dan, "request_sent");
        // Once the request has gone out, Dan's row leaves the list.
        assertTrue(Engine.waitFor(() -> Ui.row(list, "Dan") == null, 10000));
        // Eve stays a stranger, so adding from a row sends a request to that player only.
        assertEquals("stranger", Ui.relation(engine, ann, eve));

        // Leaving the list marks the remaining friends as seen, so on return the count is 0 even
        // though Eve still has no request.
        window.onBackPressed();
        InviteFriendsFragment back = Ui.await(window, InviteFriendsFragment.class);
        awaitCount(back, 0);
    }

    @Test
    public void addAll() throws Exception {
        Ui.tap(openInviteFriends(), R.id.invite_ingame_friends);
        InGameFriendsFragment screen = Ui.await(window, InGameFriendsFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.friendsList);
        Ui.awaitRow(list, "Eve");
        // The add-all button is looked up through the list, so it lives among the list's own
        // views, and it can only be found once a row has been bound.
        list.findViewById(R.id.addAllFriendsButton).performClick();
        // Add-all asks for confirmation first; nothing is sent until OK is tapped.
        Ui.tap(Ui.awaitDialog(window, SingleButtonDialogFragment.class), R.id.okButton);
        Ui.awaitRelation(engine, ann, dan, "request_sent");
        Ui.awaitRelation(engine, ann, eve, "request_sent");
        // Both rows must leave the list once their requests have gone out.
        assertTrue(Engine.waitFor(() -> Ui.row(list, "Eve") == null && Ui.row(list, "Dan") == null, 10000));
    }
}
