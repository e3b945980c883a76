/*
 * Checks that the start screen's login button leads into the login flow. The delegate answers as a
 * game account and the window opens on AuthenticationFragment. Tapping loginButton must first add
 * AccountRoute and then show LoginIntroFragment as the flow's current page.
 */
package app.ui.authentication;

import static app.ui.Screens.await;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertNotNull;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.login.AccountRoute;
import app.ui.login.LoginIntroFragment;
import stubs.engine.Engine;

/** A game account with no ID sees the start screen; its login button starts the login flow. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void loginButtonOpensTheLoginFlow() throws Exception {
        engine = Engine.start();
        app.ui.Screens.answerAsGameAccount(engine);
        MainActivity window = engine.openWindow(null, null);
        tap(await(window, AuthenticationFragment.class), R.id.loginButton);
        // The route host is awaited first because awaitPage reads the page's parent fragment and
        // its flowPager, which must already be in place.
        await(window, AccountRoute.class);
        assertNotNull(app.ui.Screens.awaitPage(window, LoginIntroFragment.class));
    }
}
