// Stand-in for the game engine, the host program that embeds this SDK: run under Robolectric, it starts the server
// stand-ins, creates the engine's host activity (GameApp), answers the SDK delegate's questions as a game would
// (the configuration pointing at the stand-ins, accounts, tutorial state), calls the titan glue as the engine does,
// and opens the windows that the SDK starts.
package stubs.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdIngameFriend;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.SupercellId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import nl.komponents.kovenant.android.KovenantAndroid;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.server.StubServers;

public final class Engine {
    public static final String GAME = "demo";

    public final StubServers servers;
    public final GameApp app;
    public final IdConfiguration config;

    private Engine(StubServers servers, GameApp app) {
        this.servers = servers;
        this.app = app;
        this.config = new IdConfiguration(servers.apiUrl, servers.apiUrl, servers.assetsUrl, GAME, "prod", "en", null, "UA-0000000-1");
    }

    /** Starts the stand-ins and the host activity, answers as a game with no account, and sets the SDK up. */
    public static Engine start() throws IOException {
        StubServers servers = StubServers.start();
        GameApp.events.clear();
        GameApp.supercellIdAnswers.clear();
        Engine engine = new Engine(servers, Robolectric.buildActivity(GameApp.class).setup().get());
        GameApp.supercellIdAnswers.put("getConfig", engine.config);
        GameApp.supercellIdAnswers.put("getAccounts", new IdAccount[0]);
        GameApp.supercellIdAnswers.put("getIngameFriends", new IdIngameFriend[0]);
        GameApp.supercellIdAnswers.put("isTutorialComplete", Boolean.TRUE);
        // The game's side of a bind: its server tells the ID service that the account is bound to the game.
        GameApp.supercellIdAnswers.put("bindAccount", (Function<Object[], Object>) args -> {
            servers.api.bindGame((String) args[0], ((IdConfiguration) GameApp.supercellIdAnswers.get("getConfig")).getGame());
            return null;
        });
        useNativeGraphics();
        SupercellId.setup();
        idle();
        return engine;
    }

    /** The engine's openWindow call; returns the SDK window it starts, created, started and resumed. */
    public <T extends Activity> T openWindow(String windowId, String token) {
        SupercellId.openWindow(windowId, token);
        idle();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException("openWindow started no activity");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the SDK's pending background work finish and runs what it posts, so that none of it runs in the next test. */
    public void stop() {
        KovenantAndroid.stopKovenant();
        idle();
        servers.stop();
    }

    /**
     * The host's first use of the native graphics, on the main thread: they set their JNI references up on first use,
     * and the JVM aborts when that is on one of the SDK's worker threads.
     */
    private static void useNativeGraphics() {
        BitmapFactory.decodeFile(new File(System.getProperty("stubs.assets"), "AccountIcon.png").getPath());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the SDK works on background threads too); false on time-out. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The window's content drawn into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
