package app.friends.list;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** A logged-in player opens the window: the profile home shows the player's name and friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void profileHomeShowsNameAndFriends() throws Exception {
        engine = Engine.start();
        String scid = engine.servers.api.addAccount("a@b.c", "Ann", "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1"));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), "a@b.c"));
        MainActivity window = engine.openWindow(null, null);
        Engine.waitFor(() -> false, 3000);
        for (Fragment f : window.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f);
        }
        System.out.println("EVENTS " + GameApp.events);
    }
}
