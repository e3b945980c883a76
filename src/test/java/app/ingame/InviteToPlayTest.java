package app.ingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.friendprofile.Ui;
import app.ingame.invite.InviteToPlayFragment;
import app.nav.stack.ErrorDialogFragment;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** The engine opens the "invite-players" window: the player invites ID friends to play, one or all. */
@RunWith(RobolectricTestRunner.class)
public class InviteToPlayTest {
    private Engine engine;
    private String ann;
    private String bob;
    private String carl;
    private MainActivity window;
    /**
     * Shared by the tests; set up in start with its item animator removed.
     */
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        engine = Engine.start();
        ann = Ui.logIn(engine, "a@b.c", "Ann");
        bob = engine.servers.api.addAccount("bob@b.c", "Bob", "0,portrait2,#0000ff,#00ffff", Engine.GAME);
        carl = engine.servers.api.addAccount("carl@b.c", "Carl", "0,portrait3,#00ff00,#ffff00", Engine.GAME);
        Ui.befriend(engine, ann, bob);
        Ui.befriend(engine, ann, carl);
        window = engine.openWindow("invite-players", null);
        list = Ui.await(window, InviteToPlayFragment.class).getView().findViewById(R.id.friends_list);
        // no change animation: a row being replaced stays on screen while it runs
        list.setItemAnimator(null);
        // Waiting for Carl's row ensures the friends list is bound before any test taps a row.
        Ui.awaitRow(list, "Carl");
    }

    @After
    public void stop() {
        engine.stop();
    }

    @Test
    public void inviteOneThenAll() {
        Ui.awaitRow(list, "Bob").findViewById(R.id.inviteButton).performClick();
        // The single invite reaches Bob only; Carl's list is still empty.
        assertTrue(Engine.waitFor(() -> engine.servers.api.invitesToPlay(bob).size() == 1, 10000));
        assertEquals(Collections.emptyList(), engine.servers.api.invitesToPlay(carl));

        // The invite-all button is looked up through the list, so it lives among the list's own
        // views.
        list.findViewById(R.id.invite_all_button).performClick();
        assertTrue(Engine.waitFor(() -> engine.servers.api.invitesToPlay(carl).size() == 1, 10000));
        // Carl now holds exactly one invite, and it is from Ann.
        assertEquals(Collections.singletonList(ann), engine.servers.api.invitesToPlay(carl));
        // Bob still holds only the single invite from Ann that he received before invite-all.
        assertEquals(Collections.singletonList(ann), engine.servers.api.invitesToPlay(bob));
    }

    /** A window made anew takes the old page's listener off the friends repository. */
    @Test
    public void recreatedWindowDropsTheOldListener() {
        // The page is kept so that its friendsCallback can be compared after the window has been
        // rebuilt.
        InviteToPlayFragment page = Ui.await(window, InviteToPlayFragment.class);
        window.recreate();
        // The old page's view is gone once the recreated window has replaced it.
        assertTrue(Engine.waitFor(() -> page.getView() == null, 10000));
        // Each listener key is read through get(), and the referents are compared by identity with
        // the old page's callback; the cast to Object makes that a plain reference comparison.
        assertTrue(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().listeners.keySet().stream()
                .noneMatch(listener -> (Object) listener.get() == page.friendsCallback));
    }

    /** The service can't be reached: the error shows and Bob's row can be invited again. */
    @Test
    public void failedInviteIsReverted() {
        // With the API server stopped, the invite request cannot succeed.
        engine.servers.api.stop();
        Ui.awaitRow(list, "Bob").findViewById(R.id.inviteButton).performClick();
        // The failure shows an error dialog.
        Ui.awaitDialog(window, ErrorDialogFragment.class);
        // The row is looked up again on every poll, because it can be rebound; the invite counts
        // as reverted once its button is enabled again and reads Invite.
        assertTrue(Engine.waitFor(() -> {
            TextView button = Ui.row(list, "Bob").findViewById(R.id.inviteButton);
            return button.isEnabled() && "Invite".contentEquals(button.getText());
        }, 10000));
    }
}
