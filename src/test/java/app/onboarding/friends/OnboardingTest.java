/*
 * Runs onboarding for a newly added account with no name or avatar. After clearing the SDK caches,
 * the test adds that account and a named friend to the engine's API and logs in. It also has
 * GameApp answer with one in-game friend and a game nickname. It then steps through the intro,
 * nickname, profile and invite pages. Along the way it checks the nickname prefill, the profile
 * saved on the server, the friend row with its game icon, and the friend request sent to the
 * friend, and it ends on the profile.
 */
package app.onboarding.friends;

import static app.ui.Screens.await;
import static app.ui.Screens.awaitPage;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerex.id.IdIngameFriend;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.friends.list.ProfileFragment;
import stubs.engine.Engine;

/** A new ID with no name or avatar: the window opens onboarding; the player names the ID, keeps an avatar, invites a game friend. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void onboardingSetsNicknameAvatarAndInvitesFriends() throws Exception {
        engine = Engine.start();
        // The stand-in gives each test's first account the same scid; a test before may have left the SDK's
        // caches for that scid with a named profile, as a game clears them when its player changes.
        com.sellerex.titan.SupercellId.clearCaches();
        // Runs the pending work from the cache clear before any account is added.
        Engine.idle();
        // A null name and null avatar give the account that the window must onboard.
        String me = engine.servers.api.addAccount("new@example.com", null, null, Engine.GAME);
        String bob = engine.servers.api.addAccount("bob@example.com", "Bob", "0,portrait2,#0000ff,#00ffff", Engine.GAME);
        app.ui.Screens.logIn(engine, me, "new@example.com");
        // The in-game friend answer carries Bob's scid, tying the invite list to the account added
        // above.
        GameApp.supercellIdAnswers.put("getIngameFriends", new IdIngameFriend[]{new IdIngameFriend(bob, "BobTheBuilder")});
        GameApp.supercellIdAnswers.put("getGameAccountNickname", "Newbie");
        MainActivity window = engine.openWindow(null, null);

        tap(awaitPage(window, OnboardingIntroFragment.class), R.id.intro_continue_button);
        NicknameFragment nickname = awaitPage(window, NicknameFragment.class);
        EditText field = nickname.getView().findViewById(R.id.nickname_edit_text);
        // The field starts with the game account nickname from GameApp's answers.
        assertEquals("Newbie", field.getText().toString());
        field.setText("Annie");
        tap(nickname, R.id.nickname_continue_button);

        tap(awaitPage(window, OnboardingProfileFragment.class), R.id.profile_continue_button);
        // Polls this account's profile on the server for the chosen name and a non-null image;
        // request failures become AssertionError, so they fail the test rather than count as not
        // yet.
        assertTrue(Engine.waitFor(() -> {
            try {
                String profile = app.ui.Screens.post(engine, me, "profile.get");
                return profile.contains("\"Annie\"") && !profile.contains("\"image\":null");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000));

        InviteFriendsFragment invite = awaitPage(window, InviteFriendsFragment.class);
        RecyclerView list = invite.getView().findViewById(R.id.friends_list);
        // Exactly one row, for the single in-game friend.
        assertTrue("game friends listed", Engine.waitFor(() -> list.getAdapter().getItemCount() == 1, 10000));
        // The row's playing-name label must get a start compound drawable; a list with no child
        // views yet counts as not ready.
        assertTrue("game icon on the row", Engine.waitFor(() -> {
            TextView label = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.friend_playing_name_label);
            return label != null && label.getCompoundDrawablesRelative()[0] != null;
        }, 10000));
        // Choosing all friends and continuing must leave exactly one request to Bob on the server,
        // sent by this account.
        tap(invite, R.id.all_friends_button);
        tap(invite, R.id.profile_continue_button);
        assertTrue(Engine.waitFor(() -> engine.servers.api.requestsTo(bob).equals(Collections.singletonList(me)), 10000));
        await(window, ProfileFragment.class);
    }
}
