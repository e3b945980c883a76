/*
 * Tests the back stack behind the profile home. The setup registers one account, puts the
 * configuration and the current account into GameApp's answers, and waits for the profile's
 * settings button. Each test then pushes the settings page with that button, or closes the window.
 * It leaves the page by the nav back button, the system back, or the close button, and checks the
 * back stack size, whether a transition is running, and the windowDidDismiss event in
 * GameApp.events.
 */
package app.nav.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.friends.list.ProfileFragment;
import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** The back stack and the nav area: a page pushed over the profile home, back, and closing the window. */
@RunWith(RobolectricTestRunner.class)
public class NavStackTest {
    private Engine engine;
    private MainActivity window;

    @Before
    public void openProfile() throws Exception {
        engine = Engine.start();
        String scid = engine.servers.api.addAccount("a@b.c", "Ann", "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1"));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), "a@b.c"));
        window = engine.openWindow(null, null);
        // The setup waits only for the settings button, which the back tests click first.
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.profile_settings_button) != null, 10000));
    }

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void backPopsThePushedPageThenClosesTheWindow() {
        window.findViewById(R.id.profile_settings_button).performClick();
        // Waits for the pushed page's online status switch and for the transition to end, so the
        // next back press does not come mid-animation.
        assertTrue(Engine.waitFor(() -> window.findViewById(R.id.nav_area_back_button) != null
                && window.findViewById(R.id.onlineStatusSwitch) != null && !window.getBackStack().getTransitioning(), 10000));
        // Two entries: the profile home under the settings page.
        assertEquals(2, window.getBackStackSize());

        window.findViewById(R.id.nav_area_back_button).performClick();
        // Back pops one entry, and the settings page's views leave the window.
        assertTrue(Engine.waitFor(() -> window.getBackStackSize() == 1 && !window.getBackStack().getTransitioning()
                && window.findViewById(R.id.onlineStatusSwitch) == null, 10000));
        // The remaining top is the profile's saved-state entry, and the window must still be open.
        assertTrue(window.getBackStack().top() instanceof ProfileFragment.ProfileSavedState);
        assertFalse(GameApp.events.contains("supercellId windowDidDismiss"));

        // With one entry left, system back closes the window instead of popping.
        window.onBackPressed();
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("supercellId windowDidDismiss"), 10000));
        assertTrue(window.isFinishing());
    }

    @Test
    public void backWhileThePushAnimatesLeavesTheProfileShown() {
        window.findViewById(R.id.profile_settings_button).performClick();
        // Checked right after the click, with no wait: the push has already added its entry while
        // the animation is still running.
        assertEquals(2, window.getBackStackSize());
        window.onBackPressed();
        assertTrue(Engine.waitFor(() -> window.getBackStackSize() == 1 && !window.getBackStack().getTransitioning(), 10000));
        // the push's hide animations end after the back: they must not take the profile off screen
        Engine.waitFor(() -> false, 1000);
        // The profile's button must still be present after those late animations.
        assertTrue(window.findViewById(R.id.profile_settings_button) != null);
    }

    @Test
    public void closeButtonClosesTheWindow() {
        window.findViewById(R.id.nav_area_close_button).performClick();
        assertTrue(Engine.waitFor(() -> GameApp.events.contains("supercellId windowDidDismiss"), 10000));
        assertTrue(window.isFinishing());
    }
}
