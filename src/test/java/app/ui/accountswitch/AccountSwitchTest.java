/*
 * Exercises the account switch that opens when the delegate lists a saved ID. openWithSavedAccount
 * registers one account, answers getAccounts with a single IdAccount that carries an optional
 * error, and waits for ProfileSelectorFragment. row returns the one entry in the profile list and
 * asserts that there is exactly one. The tests tap that row, its delete button or the another-ID
 * button, then check the delegate events and the screen that follows.
 */
package app.ui.accountswitch;

import static app.ui.Screens.await;
import static app.ui.Screens.errorShown;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.login.AccountRoute;
import stubs.engine.Engine;

/** The game keeps saved IDs and no game account: the window opens on the account switch. */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchTest {
    private static final String EMAIL = "ann@example.com";
    private Engine engine;
    /**
     * Set by openWithSavedAccount; the expected delegate events embed it.
     */
    private String scid;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    private MainActivity openWithSavedAccount(String error) throws Exception {
        engine = Engine.start();
        scid = engine.servers.api.addAccount(EMAIL, "Ann", "avatar_1", Engine.GAME);
        // The saved entry carries the account's token and the given error; with null it is an
        // ordinary saved login, while "expired" leads to the expired-login case.
        GameApp.supercellIdAnswers.put("getAccounts", new IdAccount[]{
                new IdAccount(scid, engine.servers.api.tokenFor(scid), EMAIL, null, "player-7", true, error)});
        MainActivity window = engine.openWindow(null, null);
        await(window, ProfileSelectorFragment.class);
        return window;
    }

    private static View row(MainActivity window) {
        LinearLayout list = app.ui.Screens.find(window, ProfileSelectorFragment.class).getView().findViewById(R.id.profileList);
        // Exactly one row is expected because getAccounts answers with a single account.
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }

    /** Tapping a saved ID loads it into the game and closes the window. */
    @Test
    public void savedAccountLoadsIntoTheGame() throws Exception {
        MainActivity window = openWithSavedAccount(null);
        View row = row(window);
        assertEquals(EMAIL, ((TextView) row.findViewById(R.id.accountEmailView)).getText().toString());
        // Engine.idle lets the work started by the click run before the event and the window state
        // are checked.
        row.findViewById(R.id.profileAccountView).performClick();
        Engine.idle();
        // The expected event holds the email, null, the token and true in that order; the full
        // event list serves as the failure message.
        assertTrue(GameApp.events.toString(), GameApp.events.contains(
                "supercellId loadAccount [" + EMAIL + ", null, " + engine.servers.api.tokenFor(scid) + ", true]"));
        // Loading the account closes the window, so the activity must be finishing.
        assertTrue(window.isFinishing());
    }

    /** A saved ID whose login has expired: the error shows and the login flow opens for it. */
    @Test
    public void expiredAccountOpensLogin() throws Exception {
        MainActivity window = openWithSavedAccount("expired");
        row(window).findViewById(R.id.profileAccountView).performClick();
        Engine.idle();
        // String.valueOf keeps both the check and the message working when no dialog is shown and
        // errorShown returns null.
        assertTrue(String.valueOf(errorShown(window)), String.valueOf(errorShown(window)).contains("login_expired"));
        AccountRoute route = await(window, AccountRoute.class);
        // The login flow opens with the expired account's email already set on its route.
        assertEquals(EMAIL, route.email);
    }

    /** "Log in with another ID" opens the login flow. */
    @Test
    public void anotherIdOpensLogin() throws Exception {
        MainActivity window = openWithSavedAccount(null);
        tap(await(window, ProfileSelectorFragment.class), R.id.loginWithAnotherIdButton);
        assertNotNull(await(window, AccountRoute.class));
    }

    /** Forgetting the only saved ID tells the delegate and leaves the player on the login flow. */
    @Test
    public void forgetAccountTellsTheDelegate() throws Exception {
        MainActivity window = openWithSavedAccount(null);
        row(window).findViewById(R.id.deleteAccountButton).performClick();
        Engine.idle();
        // The delete button opens a ForgetAccountDialog under the popupDialog tag; confirming it
        // with okButton should send forgetAccount with the ID and the email.
        ForgetAccountDialog dialog = (ForgetAccountDialog) window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        tap(dialog, R.id.okButton);
        assertTrue(GameApp.events.toString(), GameApp.events.contains("supercellId forgetAccount [" + scid + ", " + EMAIL + "]"));
        assertNotNull(await(window, AccountRoute.class));
    }
}
