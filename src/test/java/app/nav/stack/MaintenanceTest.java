/*
 * Tests the maintenance screen with a private copy of the assets directory whose
 * AssetManifest.json maintenance flag is edited in place. The engine starts with the stubs.assets
 * system property pointing at that copy, and the window opens on the maintenance screen. The flag
 * is then cleared and preload is called, after which the window must move to the account route, or
 * to the profile home for a logged-in player. A third test opens the window straight on the
 * maintenance view and checks that its button dismisses the window.
 */
package app.nav.stack;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import app.friends.Screens;
import app.friends.list.ProfileFragment;
import app.ui.login.AccountRoute;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.SupercellId;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** The maintenance screen: the remote configuration turns it on and off; its button closes the window. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
    /**
     * Set by startInMaintenance or directly by a test; stop only acts if a test got that far.
     */
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void remoteConfigTurnsMaintenanceOnAndOff() throws Exception {
        // Each test works on its own copy, since setMaintenance rewrites the manifest file.
        Path assets = copyAssets();
        startInMaintenance(assets);
        MainActivity window = engine.openWindow(null, null);
        assertTrue(Engine.waitFor(() -> window.getBackStack().top() instanceof MaintenanceModeFragment.MaintenanceModeScreen
                && window.findViewById(R.id.button) != null, 10000));

        // The service is back: the engine preloads, the SDK reads the new configuration and leaves the screen.
        setMaintenance(assets, false);
        // Calling preload after rewriting the flag is what brings the changed configuration to the
        // running window.
        SupercellId.preload();
        // Leaving maintenance is confirmed twice: the account route is on top and the maintenance
        // button is gone.
        assertTrue(Engine.waitFor(() -> window.getBackStack().top() instanceof AccountRoute.BackStackEntry
                && window.findViewById(R.id.button) == null, 10000));
    }

    /** A logged-in player: once maintenance ends, the profile home's header shows the player's name. */
    @Test
    public void leavingMaintenanceShowsTheProfileHeader() throws Exception {
        Path assets = copyAssets();
        startInMaintenance(assets);
        // The player logs in before the window opens, so leaving maintenance ends on the profile
        // home instead of the account route.
        Screens.logIn(engine, "ann@example.com", "Ann");
        MainActivity window = engine.openWindow(null, null);
        assertTrue(Engine.waitFor(() -> window.getBackStack().top() instanceof MaintenanceModeFragment.MaintenanceModeScreen, 10000));

        setMaintenance(assets, false);
        SupercellId.preload();
        // Waits for the profile fragment, its cached name view reading Ann, and its content being
        // shown.
        assertTrue(Engine.waitFor(() -> Screens.fragment(window, ProfileFragment.class) != null
                && "Ann".contentEquals(((TextView) Screens.fragment(window, ProfileFragment.class).findCachedView(R.id.profile_name)).getText())
                && Screens.fragment(window, ProfileFragment.class).findCachedView(R.id.profile_content).isShown(), 10000));
    }

    @Test
    public void maintenanceButtonClosesTheWindow() throws Exception {
        engine = Engine.start();
        // The first openWindow argument opens the maintenance view directly, without touching any
        // manifest.
        MainActivity window = engine.openWindow("maintenance", null);
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.button) != null, 10000));
        window.findViewById(R.id.button).performClick();
        // The click must both record windowDidDismiss in GameApp.events and leave the activity
        // finishing.
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("supercellId windowDidDismiss"), 10000));
        assertTrue(window.isFinishing());
    }

    /** Starts the engine against a copy of the assets whose remote configuration turns maintenance on. */
    private void startInMaintenance(Path assets) throws Exception {
        // The flag is written before the engine starts, so the first configuration read already
        // sees maintenance on.
        setMaintenance(assets, true);
        // The previous property value is put back in finally, so the changed path applies only
        // while Engine.start runs, even if it throws.
        String old = System.getProperty("stubs.assets");
        System.setProperty("stubs.assets", assets.toString());
        try {
            engine = Engine.start();
        } finally {
            System.setProperty("stubs.assets", old);
        }
    }

    /**
     * Copies stubs/assets, resolved against the working directory, into a new temp directory;
     * Files.walk yields a directory before its contents, so each target directory exists before
     * files are copied into it.
     */
    private static Path copyAssets() throws Exception {
        Path from = Paths.get("stubs/assets").toAbsolutePath();
        Path to = Files.createTempDirectory("assets");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(q);
                } else {
                    Files.copy(p, q);
                }
            }
        }
        return to;
    }

    /**
     * Rewrites only the first "MAINTENANCE": true or false, with exactly one space after the
     * colon; for example, on=false turns "MAINTENANCE": true into "MAINTENANCE": false, and any
     * other formatting is left unmatched.
     */
    private static void setMaintenance(Path assets, boolean on) throws Exception {
        Path manifest = assets.resolve("AssetManifest.json");
        String json = new String(Files.readAllBytes(manifest), "UTF-8");
        Files.write(manifest, json.replaceFirst("\"MAINTENANCE\": (true|false)", "\"MAINTENANCE\": " + on).getBytes("UTF-8"));
    }
}
