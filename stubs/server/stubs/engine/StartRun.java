// The start command's run (see Start and README): the engine stand-in sets the SDK up, opens its window with the
// forced view and deep link given, taps the views named, prints the calls the engine received and saves a PNG of
// what the window shows. Runs under Robolectric as a JUnit class that Surefire's test patterns leave out.
package stubs.engine;

import android.app.Activity;
import android.view.View;

import com.sellerex.titan.GameApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static String property(String name) {
        String value = System.getProperty(name, "");
        return value.isEmpty() ? null : value;
    }

    @Test
    public void run() throws Exception {
        Engine engine = Engine.start();
        try {
            Activity window = engine.openWindow(property("start.view"), property("start.link"));
            Engine.waitFor(() -> false, 3000);
            String taps = property("start.taps");
            if (taps != null) {
                for (String name : taps.split(",")) {
                    int id = window.getResources().getIdentifier(name.trim(), "id", window.getPackageName());
                    View view = id == 0 ? null : window.findViewById(id);
                    System.out.println("tap " + name.trim() + (view == null ? ": no such view on screen" : ""));
                    if (view != null) {
                        view.performClick();
                    }
                    Engine.waitFor(() -> false, 2000);
                }
            }
            for (String event : GameApp.events) {
                System.out.println("engine received: " + event);
            }
            File png = new File(System.getProperty("start.png", "target/start.png"));
            Engine.savePng(window, png);
            System.out.println("window saved to " + png.getAbsolutePath());
        } finally {
            engine.stop();
        }
    }
}
