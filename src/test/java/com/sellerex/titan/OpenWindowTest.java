package com.sellerex.titan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sellerex.id.ui.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.engine.Engine;

/** The engine sets the SDK up through the glue and opens its window: the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class OpenWindowTest {
    private Engine engine;

    @After
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    @Test
    public void openWindowShowsTheStartScreen() throws Exception {
        engine = Engine.start();
        MainActivity window = engine.openWindow(null, null);
        assertNotNull(window);
        assertTrue(Engine.waitFor(() -> window.getSupportFragmentManager().getFragments().size() > 0, 5000));
    }
}
