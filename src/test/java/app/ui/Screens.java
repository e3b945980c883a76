package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import app.friends2.NormalizedError;
import stubs.engine.Engine;

/** Test helper: finds the screens and pages the player sees in the SDK window. */
public final class Screens {
    private Screens() {
    }

    /** The first added fragment of this type, searched through the child fragment managers. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static <T extends Fragment> T find(MainActivity window, Class<T> type) {
        return find(window.getSupportFragmentManager(), type);
    }

    /** The page a flow host shows now (the current item of its pager), if it is of this type. */
    public static <T extends Fragment> T page(MainActivity window, Class<T> type) {
        T f = find(window, type);
        if (f == null || f.getParentFragment() == null || f.getParentFragment().getView() == null) {
            return null;
        }
        ViewPager pager = f.getParentFragment().getView().findViewById(R.id.flowPager);
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        return f == f.getParentFragment().getChildFragmentManager().findFragmentByTag(tag) ? f : null;
    }

    /** Waits until the flow shows a page of this type; fails with what the window shows instead. */
    public static <T extends Fragment> T awaitPage(MainActivity window, Class<T> type) {
        if (!Engine.waitFor(() -> page(window, type) != null, 10000)) {
            throw new AssertionError("no page " + type.getSimpleName() + "; window shows " + describe(window));
        }
        return page(window, type);
    }

    /** Waits until a screen of this type is added; fails with what the window shows instead. */
    public static <T extends Fragment> T await(MainActivity window, Class<T> type) {
        if (!Engine.waitFor(() -> find(window, type) != null, 10000)) {
            throw new AssertionError("no screen " + type.getSimpleName() + "; window shows " + describe(window));
        }
        return find(window, type);
    }

    /** The error key of the error dialog shown, or null. */
    public static String errorShown(MainActivity window) {
        Fragment dialog = window.getSupportFragmentManager().findFragmentByTag("popupDialog");
        Bundle args = dialog == null ? null : dialog.getArguments();
        NormalizedError error = args == null ? null : (NormalizedError) args.getParcelable("error");
        return error == null ? (dialog == null ? null : dialog.getClass().getSimpleName()) : error.toString();
    }

    public static String describe(MainActivity window) {
        StringBuilder out = new StringBuilder();
        describe(window.getSupportFragmentManager(), out);
        out.append(" entries=").append(window.getBackStackEntries());
        String error = errorShown(window);
        if (error != null) {
            out.append(" dialog=").append(error);
        }
        return out.toString();
    }

    private static void describe(FragmentManager fm, StringBuilder out) {
        out.append('[');
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            out.append(f.getClass().getSimpleName()).append(' ');
            describe(f.getChildFragmentManager(), out);
        }
        out.append(']');
    }

    /** Taps a view of this fragment. */
    public static void tap(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        if (!v.isEnabled()) {
            throw new AssertionError(f.getClass().getSimpleName() + ": the button is disabled");
        }
        v.performClick();
        Engine.idle();
    }

    /** A player's call of the social API, as the server answers it (e.g. "profile.get": the own profile). */
    public static String post(Engine engine, String scid, String op) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(engine.servers.apiUrl + "/api/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + engine.servers.api.tokenFor(scid));
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        c.disconnect();
        return body;
    }

    /** Answers the delegate as a game whose player has a game account (IdConfiguration.gameAccountToken). */
    public static void answerAsGameAccount(Engine engine) {
        com.sellerex.titan.GameApp.supercellIdAnswers.put("getConfig", new com.sellerex.id.IdConfiguration(engine.config.getApiUrl(),
                engine.config.getSocialApiUrl(), engine.config.getAssetsUrl(), Engine.GAME, "prod", "en", "game-account-1",
                engine.config.getGaTrackingId()));
    }

    /** A game account logged in with this ID: the delegate's current account. */
    public static void logIn(Engine engine, String scid, String email) {
        answerAsGameAccount(engine);
        com.sellerex.titan.GameApp.supercellIdAnswers.put("getCurrentAccount",
                new com.sellerex.id.IdAccount(scid, engine.servers.api.tokenFor(scid), email));
    }
}
