/*
 * Drives the profile screen against a local engine. Each test starts the engine and registers one
 * account on its API server. It then puts the configuration and that account into GameApp's answer
 * map, and opens a window that must reach the profile screen with its tab pager before the test
 * goes on. Tests act either on the games tab or on the settings tab, which is the pager's second
 * page. They check results on screen, or by posting to the server's API with the account's token,
 * and the engine is stopped after every test.
 */
package app.lazy.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** A game that asks for the old-design profile: its games tab and its settings tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileV1Test {
    /**
     * Started in the setup and stopped after each test; the null check in stop covers a setup that
     * threw before Engine.start returned.
     */
    private Engine engine;
    /**
     * Bearer token of the registered account: the current account is handed to the window with it,
     * and api() uses it to read the saved settings back.
     */
    private String token;
    private MainActivity window;

    @Before
    public void openProfile() throws Exception {
        engine = Engine.start();
        String scid = engine.servers.api.addAccount("a@b.c", "Ann", "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        token = engine.servers.api.tokenFor(scid);
        // Both answers go into GameApp's map before openWindow, so they are already there when the
        // window opens.
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1", true));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, token, "a@b.c"));
        window = engine.openWindow(null, null);
        // Polls for up to 10000 ms until the profile screen is the back stack's top and the tab
        // pager exists, so every test begins with the tabs built.
        assertTrue(Engine.waitFor(() -> window.getBackStack().top() instanceof ProfileFragment.ProfileScreen
                && window.findViewById(R.id.tabPager) != null, 10000));
    }

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void gamesTabListsTheGamesConnectedFirst() {
        // Waits until the list exists, has rows, and its first row shows a visible checkmark; with
        // the last-row check below, this proves connected games come first.
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.connectedGamesView) != null
                && rows().getChildCount() > 0 && rows().getChildAt(0).findViewById(R.id.checkmark) != null
                && rows().getChildAt(0).findViewById(R.id.checkmark).getVisibility() == View.VISIBLE, 10000));
        // Only rows with a system name label are counted as game rows; other rows are skipped, and
        // exactly three games are expected.
        int games = 0;
        for (int i = 0; i < rows().getChildCount(); i++) {
            if (rows().getChildAt(i).findViewById(R.id.systemNameLabel) != null) {
                games++;
            }
        }
        assertEquals(3, games);
        // One Games / Settings tab bar on screen: two tab titles.
        assertEquals(2, shown(window.getWindow().getDecorView(), R.id.tab_title));
        // The last row must show its install button, in contrast to the checkmark on the first
        // row.
        assertEquals(View.VISIBLE, rows().getChildAt(rows().getChildCount() - 1).findViewById(R.id.installButton).getVisibility());
    }

    @Test
    public void settingsTabSavesMarketing() {
        ((ViewPager) window.findViewById(R.id.tabPager)).setCurrentItem(1);
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.settingsEmailView) != null
                && "a@b.c".contentEquals(((TextView) window.findViewById(R.id.settingsEmailView)).getText())
                && window.findViewById(R.id.consentCheckBox) != null, 10000));
        // The switch is checked on the server, not on screen: the settings read back must hold
        // email_marketing_permission as true.
        window.findViewById(R.id.generalSubscribeSwitch).performClick();
        assertTrue(Engine.waitFor(() -> api("account/settings.get").optJSONObject("data").optBoolean("email_marketing_permission"), 5000));
        // The consent checkbox is clicked only after it becomes enabled once the subscription is
        // on.
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.consentCheckBox).isEnabled(), 5000));
        window.findViewById(R.id.consentCheckBox).performClick();
        // The first entry of marketing_scope_consents in the read-back settings must have
        // scope_consent true.
        assertTrue(Engine.waitFor(() -> api("account/settings.get").optJSONObject("data").optJSONArray("marketing_scope_consents")
                .optJSONObject(0).optBoolean("scope_consent"), 5000));
    }

    @Test
    public void settingsTabLogsOut() {
        ((ViewPager) window.findViewById(R.id.tabPager)).setCurrentItem(1);
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.logoutButton) != null, 10000));
        window.findViewById(R.id.logoutButton).performClick();
        // The logout button opens a dialog kept under the tag popupDialog; dialogView returns null
        // until it is up, so it can be polled.
        assertTrue(Engine.waitFor(() -> dialogView(R.id.okButton) != null, 5000));
        dialogView(R.id.okButton).performClick();
        // Confirming must record the log-out event in GameApp.events.
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("supercellId logOut"), 5000));
    }

    /**
     * Counts, recursively from v, the views with this id that are shown; for example, a tree with
     * two visible tab_title views and one hidden gives 2.
     */
    private static int shown(View v, int id) {
        int count = v.getId() == id && v.isShown() ? 1 : 0;
        // The instanceof test in the loop condition ends the walk at leaf views before any cast is
        // tried.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += shown(((ViewGroup) v).getChildAt(i), id);
        }
        return count;
    }

    /**
     * Looks the list up on every call, so it is null until the games tab is built; callers test
     * for that before using it.
     */
    private ViewGroup rows() {
        return (ViewGroup) window.findViewById(R.id.connectedGamesView);
    }

    /**
     * Null until the fragment tagged popupDialog is a DialogFragment that has a dialog; otherwise
     * the view is searched for inside that dialog.
     */
    private View dialogView(int id) {
        Fragment f = window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) {
            return null;
        }
        return ((DialogFragment) f).getDialog().findViewById(id);
    }

    /** What the server stand-in holds, read through its API with the player's token. */
    private JSONObject api(String op) {
        try {
            // Sends a POST to apiUrl/api/op with the bearer token and parses the response body as
            // JSON; any failure is rethrown as a RuntimeException and fails the test.
            HttpURLConnection c = (HttpURLConnection) new URL(engine.servers.apiUrl + "/api/" + op).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + token);
            // An empty body is written, so the request goes out as a POST with no content.
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[0]);
            }
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
