/*
 * Drives the settings screen of a logged-in player under Robolectric and checks each change
 * against what the engine's API server reports afterwards. The @Before method registers an account
 * on the server, answers the delegate's config and current-account queries with it, opens the
 * window and taps through to settings. Each test then acts on views and polls the server or the
 * window with Engine.waitFor. view reads the activity's own views, dialogView reads inside
 * whichever dialog is tagged popupDialog, and api posts an empty authorised request and parses the
 * JSON reply.
 */
package app.settings.general;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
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

/** A logged-in player opens the settings from the profile home and changes them there. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Created for each test in openSettings and stopped in stop; every server URL and account
     * lookup goes through it.
     */
    private Engine engine;
    /**
     * Bearer token of the registered account, used both in the delegate's current account and by
     * api, so server reads see the same player the window shows.
     */
    private String token;
    private MainActivity window;

    @Before
    public void openSettings() throws Exception {
        engine = Engine.start();
        String scid = engine.servers.api.addAccount("a@b.c", "Ann", "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        token = engine.servers.api.tokenFor(scid);
        // The answers are put before openWindow so they are already there when the window asks the
        // delegate for its config and current account.
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1"));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, token, "a@b.c"));
        window = engine.openWindow(null, null);
        // Waits up to 10 seconds for the profile home to inflate; findViewById returns null until
        // then, and clicking earlier would throw a NullPointerException.
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.profile_settings_button) != null, 10000));
        window.findViewById(R.id.profile_settings_button).performClick();
        // Setup counts as done only when the online switch exists and the nickname reads Ann, the
        // name given to addAccount, so the profile has come from the server before any test acts.
        assertTrue(Engine.waitFor(() -> view(R.id.onlineStatusSwitch) != null
                && ((android.widget.TextView) view(R.id.nickname_text_view)).getText().toString().equals("Ann"), 10000));
    }

    @After
    public void stop() {
        // engine is null when Engine.start threw during setup; the guard keeps that failure from
        // being hidden behind a NullPointerException here.
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void appearOfflineSetsTheProfileOffline() throws Exception {
        // The toggle reaches the server asynchronously, so the check polls profile.get for up to 5
        // seconds until forcedOfflineStatus reads true.
        view(R.id.onlineStatusSwitch).performClick();
        assertTrue(Engine.waitFor(() -> api("profile.get").optJSONObject("data").optBoolean("forcedOfflineStatus"), 5000));
    }

    @Test
    public void newNicknameIsSaved() throws Exception {
        view(R.id.change_name_button).performClick();
        // dialogView returns null until the popup fragment has created its Dialog, so this wait
        // covers the dialog's creation as well as its showing.
        assertTrue(Engine.waitFor(() -> dialogView(R.id.nickname_edit_text) != null, 5000));
        ((EditText) dialogView(R.id.nickname_edit_text)).setText("Bob");
        dialogView(R.id.continue_button).performClick();
        // Checks both sides of the save: first the name stored on the server, then the label on
        // the settings screen.
        assertTrue(Engine.waitFor(() -> "Bob".equals(api("profile.get").optJSONObject("data").optJSONObject("name").optString("name")), 5000));
        assertTrue(Engine.waitFor(() -> ((android.widget.TextView) view(R.id.nickname_text_view)).getText().toString().equals("Bob"), 5000));
    }

    @Test
    public void nicknameNotSavedShowsTheErrorDialog() throws Exception {
        view(R.id.change_name_button).performClick();
        assertTrue(Engine.waitFor(() -> dialogView(R.id.nickname_edit_text) != null, 5000));
        // Stopping the API server after the name dialog is up makes the save request fail; the
        // error popup is recognised by its errorOkButton and may take up to 10 seconds to appear.
        engine.servers.api.stop();
        ((EditText) dialogView(R.id.nickname_edit_text)).setText("Bob");
        dialogView(R.id.continue_button).performClick();
        assertTrue(Engine.waitFor(() -> dialogView(R.id.errorOkButton) != null, 10000));
    }

    @Test
    public void logOutTellsTheGame() throws Exception {
        // Log out asks for confirmation in a popup; the test taps that popup's okButton before it
        // expects the logOut event.
        view(R.id.logoutButton).performClick();
        assertTrue(Engine.waitFor(() -> dialogView(R.id.okButton) != null, 5000));
        dialogView(R.id.okButton).performClick();
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("supercellId logOut"), 5000));
    }

    @Test
    public void subscriptionsAreSaved() throws Exception {
        ((ViewPager) view(R.id.tabPager)).setCurrentItem(1);
        // Page 1 of the tab pager holds the subscriptions; the consent box must be attached and
        // shown before the general switch on that page is tapped.
        assertTrue(Engine.waitFor(() -> view(R.id.consentCheckBox) != null && view(R.id.consentCheckBox).isShown(), 10000));
        view(R.id.generalSubscribeSwitch).performClick();
        // After the general switch is on, the test waits for the consent box to become enabled
        // before it clicks the box.
        assertTrue(Engine.waitFor(() -> api("account/settings.get").optJSONObject("data").optBoolean("email_marketing_permission"), 5000));
        assertTrue(Engine.waitFor(() -> view(R.id.consentCheckBox).isEnabled(), 5000));
        view(R.id.consentCheckBox).performClick();
        // Only the first entry of marketing_scope_consents is checked; any further scopes are
        // ignored.
        assertTrue(Engine.waitFor(() -> api("account/settings.get").optJSONObject("data").optJSONArray("marketing_scope_consents")
                .optJSONObject(0).optBoolean("scope_consent"), 5000));
    }

    @Test
    public void faqShowsItsText() {
        view(R.id.infoButtonFaq).performClick();
        // Both the FAQ body and its heading must hold text, so a layout that inflated without its
        // texts does not pass.
        assertTrue(Engine.waitFor(() -> view(R.id.faqTextView) != null && view(R.id.faqTextView).isShown()
                && ((android.widget.TextView) view(R.id.faqTextView)).length() > 0
                && ((android.widget.TextView) view(R.id.faqHeadingTextView)).length() > 0, 10000));
    }

    private View view(int id) {
        return window.findViewById(id);
    }

    private View dialogView(int id) {
        // Returns null when nothing is tagged popupDialog, when that fragment is not a
        // DialogFragment, or when its Dialog is not yet created, so callers can poll on the
        // result.
        Fragment f = window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        if (!(f instanceof DialogFragment) || ((DialogFragment) f).getDialog() == null) {
            return null;
        }
        return ((DialogFragment) f).getDialog().findViewById(id);
    }

    /** What the server stand-in holds, read through its API with the player's token. */
    private JSONObject api(String op) {
        try {
            // Every operation is a POST to apiUrl/api/ plus the operation name; for example
            // api("profile.get") posts to apiUrl/api/profile.get.
            HttpURLConnection c = (HttpURLConnection) new URL(engine.servers.apiUrl + "/api/" + op).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + token);
            // The body is empty, but opening and closing the output stream still sends the POST
            // request.
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[0]);
            }
            // The reply is read as UTF-8 JSON; an error status makes getInputStream throw an
            // IOException, which is rethrown below.
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Checked failures are rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
