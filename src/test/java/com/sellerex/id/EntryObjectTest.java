/*
 * Runs the entry object's public jobs under Robolectric the way the engine calls them, either
 * through the titan glue or directly on the singleton, against the engine's servers. Each test
 * begins with start, which resets the singleton's lazy session and cached configuration by
 * reflection and answers the delegate's config. logIn and preloaded add a current account and the
 * downloaded assets when a test needs them. Results are read from GameApp.events, the window's
 * fragments and texts, shown dialogs, shared preferences, recorded analytics hits and the asset
 * directory.
 */
package com.sellerex.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.friends.list.ProfileFragment;
import app.nav.stack.MaintenanceModeFragment;
import app.ui.authentication.AuthenticationFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;

import nl.komponents.kovenant.Promise;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubs.engine.Engine;
import stubs.server.StubServers;

/** The entry object's jobs, run as the engine runs them: through the titan glue, else through SupercellId.INSTANCE. */
@RunWith(RobolectricTestRunner.class)
public class EntryObjectTest {
    /**
     * The avatar given to every account this class creates; the preloaded name list is expected to
     * contain its second field, cat.
     */
    private static final String CAT = "0,cat,#ff5a5a,#ffb35a";
    private Engine engine;
    /**
     * Set only by the maintenance test, and stopped in stop separately from the engine.
     */
    private StubServers maintenanceServers;

    @After
    public void stop() {
        // The extra servers are stopped before the engine, and only when a test created them.
        if (maintenanceServers != null) {
            maintenanceServers.stop();
        }
        if (engine != null) {
            engine.stop();
        }
    }

    // ---- present: the first screen per state, with the texts the preload stored ----

    @Test
    public void presentWithoutAccountShowsTheStartScreenWithDownloadedTexts() throws Exception {
        start();
        preloaded();
        // The preload must already have stored the remote configuration, with cat in its name
        // list, before the window opens.
        assertTrue(sdk().getRemoteConfiguration$supercellId_release().getStringList(app.friends2.ConfigParser.NAMES).contains("cat"));
        MainActivity window = engine.openWindow(null, null);
        // top returns the live fragment in bottom_area, so this waits until the start screen is
        // the screen placed there.
        assertTrue(Engine.waitFor(() -> top(window) instanceof AuthenticationFragment, 10000));
        // A single TextView must hold both the sentence and Register, so the wait only passes once
        // the downloaded texts are bound.
        assertTrue(Engine.waitFor(() -> texts(window.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("Create an account to keep your progress.") && t.contains("Register")), 10000));
    }

    @Test
    public void presentWithLoggedInAccountShowsTheProfile() throws Exception {
        start();
        logIn("ann@b.c", "Ann");
        MainActivity window = engine.openWindow(null, null);
        assertTrue(Engine.waitFor(() -> top(window) instanceof ProfileFragment, 10000));
        // The profile has to show the name that was given to addAccount.
        assertShows(window.getWindow().getDecorView(), t -> t.contains("Ann"));
    }

    // ---- requestFriends ----

    @Test
    public void requestFriendsGivesTheGameTheServersFriends() throws Exception {
        start();
        String ann = logIn("ann@b.c", "Ann");
        String bob = engine.servers.api.addAccount("bob@b.c", "Bob", CAT, Engine.GAME);
        // Bob sends a request and Ann accepts it, each with their own token, so the server holds
        // the friendship before the glue asks for friends.
        post("friends.createRequest", engine.servers.api.tokenFor(bob), "scids", "[\"" + ann + "\"]");
        post("friends.acceptRequest", engine.servers.api.tokenFor(ann), "scids", "[\"" + bob + "\"]");
        com.sellerex.titan.SupercellId.requestFriends();
        // The answer arrives asynchronously as a friends event whose text includes both Bob's name
        // and his ID.
        assertTrue(Engine.waitFor(() -> event("supercellId friends") != null, 10000));
        assertTrue(event("supercellId friends").contains("Bob"));
        assertTrue(event("supercellId friends").contains(bob));
    }

    @Test
    public void requestFriendsRefusedByTheServerGivesFriendsFailed() throws Exception {
        start();
        // An ID and token the server does not know make it refuse the request.
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount("13-ffff", "expired-token"));
        com.sellerex.titan.SupercellId.requestFriends();
        assertTrue(Engine.waitFor(() -> event("supercellId friendsFailed") != null, 10000));
        // The trailing space matches only a success event, so friendsFailed does not count here
        // and no success event may be present.
        assertEquals(null, event("supercellId friends "));
    }

    // ---- requestImageDataForAvatarString ----

    @Test
    public void avatarImageDataIsTheCroppedPortraitElseTheUnknownUser() throws Exception {
        start();
        preloaded();
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        // The delegate's avatarImageData answer records each call keyed by args[4], the avatar
        // string, so the two requests must leave two entries.
        GameApp.supercellIdAnswers.put("avatarImageData", (Function<Object[], Object>) args -> calls.put((String) args[4], args));
        // "rabbit" is the 12th name: the second row of the 10-column atlas.
        com.sellerex.titan.SupercellId.requestImageDataForAvatarString("0,rabbit,#ff5a5a,#ffb35a");
        // A name missing from the list still yields image data of the same size, as the loop below
        // checks.
        com.sellerex.titan.SupercellId.requestImageDataForAvatarString("0,nobody,#ff5a5a,#ffb35a");
        assertTrue(Engine.waitFor(() -> calls.size() == 2, 10000));
        assertTrue(calls.containsKey("0,rabbit,#ff5a5a,#ffb35a") && calls.containsKey("0,nobody,#ff5a5a,#ffb35a"));
        for (Object[] args : calls.values()) {
            // The engine gets the pixels themselves: 90 x 90 in ARGB_8888 (config 3) is 32,400 bytes.
            assertEquals(32400, ((byte[]) args[0]).length);
            assertEquals(Arrays.asList(90, 90, 3), Arrays.asList(args).subList(1, 4));
        }
    }

    // ---- in-game dialogs ----

    @Test
    public void showNotificationShowsTheInviteBannerForItsDuration() throws Exception {
        start();
        logIn("ann@b.c", "Ann");
        preloaded();
        String bob = engine.servers.api.addAccount("bob@b.c", "Bob", CAT, "arcade");
        // Bob is registered for the game "arcade"; the banner must name Bob and show the game as
        // Arcade, then hide again once its 1000 ms are over.
        sdk().showNotification(engine.app, bob, "arcade", 1000L);
        // ShadowDialog returns the most recently created dialog; the wait covers its creation as
        // well as its showing.
        assertTrue(Engine.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(Engine.waitFor(() -> texts(banner.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("Bob") && t.contains("Arcade")), 10000));
        assertTrue(Engine.waitFor(() -> !banner.isShowing(), 10000));
    }

    /** Drawn with the native graphics, as the start draws, so texts are measured as shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showMuteInvitesOffersMuteTimesAndClosesOnChoice() throws Exception {
        start();
        preloaded();
        sdk().showMuteInvites(engine.app);
        assertTrue(Engine.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Two of the offered mute times must appear in the dialog's texts.
        assertShows(root, t -> t.contains("8 hours") && t.contains("72 hours"));
        // The dialog fills the screen: all four choices are on it, each title on one line.
        ViewGroup rows = (ViewGroup) find(root, v -> v.getId() == R.id.rowsContainer);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.titleTextView);
            // getGlobalVisibleRect returns false when no part of the view is visible, so each
            // title must be at least partly on screen.
            assertTrue(title.getText() + " on screen", title.getGlobalVisibleRect(new android.graphics.Rect()));
            assertEquals(title.getText().toString(), 1, title.getLineCount());
        }
        View select = find(root, v -> v.getId() == R.id.selectButton);
        assertNotNull(select);
        // Confirming without picking a row records 8 hours as the hit's &el label under the &ec
        // category Mute Invites.
        select.performClick();
        assertTrue(Engine.waitFor(() -> !dialog.isShowing(), 10000));
        // hits merges local and dispatched hits, so the check passes whether or not the hit has
        // already been sent.
        assertTrue(Engine.waitFor(() -> hits().stream().anyMatch(h -> "Mute Invites".equals(h.get("&ec")) && "8 hours".equals(h.get("&el"))), 10000));
    }

    // ---- dismiss, then clearCaches ----

    @Test
    public void dismissSavesTheAccountStateAndClearCachesDropsIt() throws Exception {
        start();
        String ann = logIn("ann@b.c", "Ann");
        MainActivity window = engine.openWindow(null, null);
        assertShows(window.getWindow().getDecorView(), t -> t.contains("Ann"));
        // Dismissing must finish the window and tell the delegate windowDidDismiss.
        sdk().dismiss(window);
        assertTrue(window.isFinishing());
        assertTrue(GameApp.events.contains("supercellId windowDidDismiss"));
        // The profile is saved in IdProfiles keyed by the ID, with the name in its value, and the
        // client state in ClientState under the same key.
        assertTrue(Engine.waitFor(() -> String.valueOf(prefs("IdProfiles").get(ann)).contains("Ann") && prefs("ClientState").containsKey(ann), 10000));
        // At least one analytics hit must be dispatched before the test goes on.
        assertTrue(Engine.waitFor(() -> !GoogleAnalytics.getInstance(null).dispatchedHits.isEmpty(), 10000));
        // the window's own fetches finish and save first: the clear is the last word
        Engine.waitFor(() -> false, 2000);

        // clearCaches must empty both preference files that dismiss filled.
        com.sellerex.titan.SupercellId.clearCaches();
        assertTrue(Engine.waitFor(() -> prefs("IdProfiles").isEmpty() && prefs("ClientState").isEmpty(), 10000));
    }

    // ---- the game's answer to a bindAccount ----

    @Test
    public void theGamesBindingAnswerSettlesThePendingBinding() throws Exception {
        start();
        // Each bindAccount sends a bindAccount event to the delegate and returns a promise, which
        // the test settles through the glue.
        Promise<String, String> bound = sdk().bindAccount$supercellId_release("game-token", "scid-token", "13-1", null, false);
        assertTrue(event("supercellId bindAccount") != null);
        // accountBound resolves the promise with the ID given; accountAlreadyBound and
        // accountBindingFailed below reject their promises with their own names as the error.
        com.sellerex.titan.SupercellId.accountBound("13-1");
        assertTrue(Engine.waitFor(bound::isDone, 10000));
        assertEquals("13-1", bound.get());

        // A new binding is started for each outcome, so every promise is settled by exactly one
        // report.
        Promise<String, String> already = sdk().bindAccount$supercellId_release("game-token", "scid-token", "13-1", null, false);
        com.sellerex.titan.SupercellId.accountAlreadyBound();
        assertTrue(Engine.waitFor(already::isDone, 10000));
        assertEquals("accountAlreadyBound", already.getError());

        Promise<String, String> failed = sdk().bindAccount$supercellId_release("game-token", "scid-token", "13-1", null, false);
        com.sellerex.titan.SupercellId.accountBindingFailed();
        assertTrue(Engine.waitFor(failed::isDone, 10000));
        assertEquals("accountBindingFailed", failed.getError());
    }

    // ---- the asset caches ----

    @Test
    public void assetCachesDropAndReloadWhatIsHeld() throws Exception {
        start();
        preloaded();
        // An image once read is held in memory; each clear (run in the background) makes the next load read storage.
        loadImage();
        assertEquals("MEMORY", loadImage());
        sdk().clearImageAssetsFromMemoryCache();
        // The clear runs in the background, so the first loads after it may still come from
        // memory; the wait keeps loading until one reports EXTERNAL.
        assertTrue(Engine.waitFor(() -> "EXTERNAL".equals(loadImage()), 10000));
        assertEquals("MEMORY", loadImage());
        // clearAssetsFromMemoryCache also drops images, since the next load reads storage again.
        sdk().clearAssetsFromMemoryCache();
        assertTrue(Engine.waitFor(() -> "EXTERNAL".equals(loadImage()), 10000));
        sdk().reloadAssetsToMemoryCache();

        sdk().clearAssetsFromDisk();
        // Clearing the disk must delete the asset directory itself, not just its files.
        assertTrue(Engine.waitFor(() -> !assetDir().exists(), 10000));
    }

    // ---- maintenance mode ----

    @Test
    public void maintenanceInTheRemoteConfigurationSwitchesTheOpenWindow() throws Exception {
        start();
        preloaded();
        MainActivity window = engine.openWindow(null, null);
        assertTrue(Engine.waitFor(() -> top(window) instanceof AuthenticationFragment, 10000));

        // A second server set serves a copy of the manifest with MAINTENANCE set in conf and an
        // empty file list, so preloading from it fetches the flag and no files.
        Path dir = Files.createTempDirectory("maintenance-assets");
        JSONObject manifest = new JSONObject(new String(Files.readAllBytes(new File("stubs/assets/AssetManifest.json").toPath()), StandardCharsets.UTF_8));
        manifest.getJSONObject("conf").put("MAINTENANCE", true);
        manifest.put("files", new org.json.JSONArray());
        Files.write(dir.resolve("AssetManifest.json"), manifest.toString().getBytes(StandardCharsets.UTF_8));
        maintenanceServers = new StubServers(dir);
        maintenanceServers.startServers();
        // The normal config is kept so it can be restored for the second preload.
        IdConfiguration normal = (IdConfiguration) GameApp.supercellIdAnswers.get("getConfig");
        GameApp.supercellIdAnswers.put("getConfig", config(maintenanceServers.assetsUrl));
        // Preloading with the maintenance config must switch the already open window to
        // MaintenanceModeFragment; preloading again with the normal config must bring the start
        // screen back.
        com.sellerex.titan.SupercellId.preload();
        assertTrue(Engine.waitFor(() -> top(window) instanceof MaintenanceModeFragment, 10000));

        GameApp.supercellIdAnswers.put("getConfig", normal);
        com.sellerex.titan.SupercellId.preload();
        assertTrue(Engine.waitFor(() -> top(window) instanceof AuthenticationFragment, 10000));
    }

    // ---- helpers ----

    private static SupercellId sdk() {
        return SupercellId.INSTANCE;
    }

    /** The engine, answering as a game with its own game account (so the SDK offers the start screen, not login). */
    private void start() throws Exception {
        // The reset comes first, so anything that Engine.start triggers builds the session on this
        // test's application.
        freshProcess();
        engine = Engine.start();
        GameApp.supercellIdAnswers.put("getConfig", config(engine.servers.assetsUrl));
    }

    /**
     * A game process starts with no SDK session and no remote configuration; under Robolectric the SupercellId object
     * outlives each test's application, so its lazy session (holding the first test's context) and its cached
     * configuration are dropped here, as a new process would have them.
     */
    private static void freshProcess() throws Exception {
        // Setting the lazy holder's _value back to UNINITIALIZED_VALUE makes the next access build
        // a new session; the initializer is put back as well because the lazy holder drops it once
        // it has a value.
        java.lang.reflect.Field delegate = SupercellId.class.getDeclaredField("sharedServices$delegate");
        delegate.setAccessible(true);
        Object lazy = delegate.get(null);
        java.lang.reflect.Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, kotlin.UNINITIALIZED_VALUE.INSTANCE);
        java.lang.reflect.Field initializer = lazy.getClass().getDeclaredField("initializer");
        initializer.setAccessible(true);
        initializer.set(lazy, SessionFactory.instance);
        // The cached remote configuration is cleared too, so a test that does not preload starts
        // with none.
        java.lang.reflect.Field cached = SupercellId.class.getDeclaredField("cachedConfiguration");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private IdConfiguration config(String assetsUrl) {
        return new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl, assetsUrl, Engine.GAME, "prod", "en",
                "game-account-token", "UA-0000000-1");
    }

    /**
     * Registers the account for Engine.GAME and makes it the delegate's current account; the ID is
     * returned for checks and server calls.
     */
    private String logIn(String email, String name) {
        String scid = engine.servers.api.addAccount(email, name, CAT, Engine.GAME);
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), email));
        return scid;
    }

    private static File assetDir() {
        // Downloaded assets live in this directory under the session context's files dir.
        return new File(sdk().getSharedServices$supercellId_release().getContext().getFilesDir(), "SupercellIdAssets");
    }

    /** The glue's preload, until every file of the manifest is stored. */
    private void preloaded() throws Exception {
        com.sellerex.titan.SupercellId.preload();
        // The manifest file on disk lists the files the wait below expects in storage.
        JSONObject manifest = new JSONObject(new String(Files.readAllBytes(new File("stubs/assets/AssetManifest.json").toPath()), StandardCharsets.UTF_8));
        int count = manifest.getJSONArray("files").length();
        // Done only when the directory exists and every listed name is a regular file in it; for
        // example, with 3 listed files and 2 stored, n is 2 and the wait goes on.
        assertTrue(Engine.waitFor(() -> {
            String[] stored = assetDir().list();
            int n = 0;
            for (int i = 0; i < count; i++) {
                try {
                    if (new File(assetDir(), manifest.getJSONArray("files").getString(i)).isFile()) {
                        n++;
                    }
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return stored != null && n == count;
        }, 10000));
        // A short sleep and an idle pass let work queued after the last file write run before the
        // test continues.
        Thread.sleep(200);
        Engine.idle();
    }

    /** How the asset loader gives AccountIcon.png: from memory or read from storage. */
    private static String loadImage() {
        List<String> loads = new ArrayList<>();
        // The callback gets the drawable and a result whose name, MEMORY or EXTERNAL, tells where
        // the image came from.
        sdk().getSharedServices$supercellId_release().getAssetLoader().load("AccountIcon.png", (drawable, result) -> {
            loads.add(result.name());
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(Engine.waitFor(() -> !loads.isEmpty(), 10000));
        // Only the first callback counts, once at least one has arrived within 10 seconds.
        return loads.get(0);
    }

    private static Map<String, ?> prefs(String name) {
        return sdk().getSharedServices$supercellId_release().getContext().getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }

    private static List<Map<String, String>> hits() {
        // Local and dispatched hits are combined in one list, local ones first.
        List<Map<String, String>> all = new ArrayList<>(GoogleAnalytics.getInstance(null).localHits);
        all.addAll(GoogleAnalytics.getInstance(null).dispatchedHits);
        return all;
    }

    private static String event(String prefix) {
        // Returns the first event starting with prefix, or null; the list's monitor is held while
        // iterating.
        synchronized (GameApp.events) {
            for (String e : GameApp.events) {
                if (e.startsWith(prefix)) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the last fragment in bottom_area that is added, has a view and is not being removed,
     * so an outgoing screen in a switch is skipped.
     */
    private static Fragment top(MainActivity window) {
        List<Fragment> fragments = window.getSupportFragmentManager().getFragments();
        Fragment found = null;
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isRemoving() && f.getView() != null && f.getId() == R.id.bottom_area) {
                found = f;
            }
        }
        return found;
    }

    /**
     * Waits up to 10 seconds; on failure the message lists every shown text and all delegate
     * events.
     */
    private static void assertShows(View root, Predicate<List<String>> test) {
        if (!Engine.waitFor(() -> test.test(texts(root)), 10000)) {
            throw new AssertionError("shown: " + texts(root) + "\nevents: " + GameApp.events);
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Collects the text of each TextView in depth-first child order, starting with the root
     * itself.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first in child order, testing the root first; returns null when no view matches.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another player's device calling the social API. */
    private void post(String op, String token, String key, String value) throws IOException {
        // The cast requires apiUrl to be an https URL; a plain http connection would throw
        // ClassCastException here.
        HttpsURLConnection c = (HttpsURLConnection) new URL(engine.servers.apiUrl + "/api/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The body is form-encoded; for example, key scids with value ["13-1"] is sent as
            // scids=%5B%2213-1%22%5D.
            out.write((key + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test at once, before the reply is read.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }
}
