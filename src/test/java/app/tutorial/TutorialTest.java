/*
 * Checks the tutorial a game account sees before the tutorial is marked complete. openTutorial
 * makes the delegate answer isTutorialComplete with false, opens the window and waits for
 * TutorialFragment. One test taps each page's button through all five pages and the other taps
 * skip; both expect setTutorialComplete to reach the delegate and the start screen to follow.
 */
package app.tutorial;

import static app.ui.Screens.await;
import static app.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.authentication.AuthenticationFragment;
import stubs.engine.Engine;

/** A game account that has not seen the tutorial: the window opens on it; finishing it tells the delegate and shows the start screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * Set in openTutorial, so stop has to guard against a test that failed before the engine
     * started.
     */
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    private TutorialFragment openTutorial() throws Exception {
        engine = Engine.start();
        app.ui.Screens.answerAsGameAccount(engine);
        GameApp.supercellIdAnswers.put("isTutorialComplete", Boolean.FALSE);
        // await fails with a list of the screens actually shown if the tutorial does not appear
        // within 10 seconds.
        return await(engine.openWindow(null, null), TutorialFragment.class);
    }

    @Test
    public void nextThroughAllPagesFinishesTheTutorial() throws Exception {
        TutorialFragment tutorial = openTutorial();
        MainActivity window = (MainActivity) tutorial.getActivity();
        ViewPager pager = tutorial.getView().findViewById(R.id.pager);
        // Exactly five pages are expected; the loop below relies on that count.
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            // Each button tap moves the pager on by one page, so before each tap the current item
            // must equal the loop index.
            assertEquals(page, pager.getCurrentItem());
            // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so, for
            // example, position 2 of a pager with id 7 is found as android:switcher:7:2.
            Fragment shown = tutorial.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            tap(shown, R.id.button);
        }
        // tap runs Engine.idle, so the event can be checked at once without a wait.
        assertTrue(GameApp.events.contains("supercellId setTutorialComplete"));
        assertNotNull(await(window, AuthenticationFragment.class));
    }

    @Test
    public void skipFinishesTheTutorial() throws Exception {
        TutorialFragment tutorial = openTutorial();
        MainActivity window = (MainActivity) tutorial.getActivity();
        tap(tutorial, R.id.contentSkipButton);
        assertTrue(GameApp.events.contains("supercellId setTutorialComplete"));
        assertNotNull(await(window, AuthenticationFragment.class));
    }
}
