package app.friendprofile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.titan.GameApp;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubs.engine.Engine;

/** Test helper for the friend screens: a logged-in player, another player's calls, screens and dialogs. */
public final class Ui {
    private Ui() {
    }

    /** Adds the player and answers the delegate as a game with that player logged in; returns the scid. */
    public static String logIn(Engine engine, String email, String name) {
        // The SDK's state outlives a test in this JVM and the stand-in gives the same scids each time: the engine
        // clears the SDK's caches as it does between players.
        com.sellerex.titan.SupercellId.clearCaches();
        Engine.idle();
        String scid = engine.servers.api.addAccount(email, name, "0,portrait1,#ff0000,#00ff00", Engine.GAME);
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1"));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), email));
        return scid;
    }

    /** Another player's call to the social API, e.g. ("friends.createRequest", "scids", "[\"13-1\"]"). */
    public static String call(Engine engine, String scid, String op, String key, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(engine.servers.apiUrl + "/api/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + engine.servers.api.tokenFor(scid));
        try (OutputStream out = c.getOutputStream()) {
            out.write((key + "=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(op + ": " + c.getResponseCode());
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        c.disconnect();
        return body;
    }

    /** What the service holds between the two players: stranger, request_sent, request_received or friend. */
    public static String relation(Engine engine, String viewer, String other) throws Exception {
        String body = call(engine, viewer, "profile.get", "scid", other);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"status\":\"([a-z_]+)\"").matcher(body);
        if (!m.find()) {
            throw new AssertionError("no relationship in " + body);
        }
        return m.group(1);
    }

    /** The deep link query of a player's profile, read from the universal link the service gives. */
    public static String profileLink(Engine engine, String viewer, String scid) throws Exception {
        String body = call(engine, viewer, "profile.get", "scid", scid);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\?(p=[^\"&]+)").matcher(body);
        if (!m.find()) {
            throw new AssertionError("no link in " + body);
        }
        return m.group(1);
    }

    /** `from` sends `to` a friend request. */
    public static void request(Engine engine, String from, String to) throws Exception {
        call(engine, from, "friends.createRequest", "scids", "[\"" + to + "\"]");
    }

    /** The two players become friends. */
    public static void befriend(Engine engine, String a, String b) throws Exception {
        request(engine, a, b);
        request(engine, b, a);
    }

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

    public static <T extends Fragment> T await(MainActivity window, Class<T> type) {
        if (!Engine.waitFor(() -> find(window.getSupportFragmentManager(), type) != null, 10000)) {
            throw new AssertionError("no " + type.getSimpleName() + "; shows " + describe(window.getSupportFragmentManager()));
        }
        return find(window.getSupportFragmentManager(), type);
    }

    /** The dialog shown now (MainActivity.showDialog's tag), or null. */
    public static Fragment dialog(MainActivity window) {
        Engine.idle();
        return window.getSupportFragmentManager().findFragmentByTag("popupDialog");
    }

    public static <T extends Fragment> T awaitDialog(MainActivity window, Class<T> type) {
        if (!Engine.waitFor(() -> type.isInstance(dialog(window)) && dialog(window).getView() != null, 10000)) {
            Fragment d = dialog(window);
            throw new AssertionError("no dialog " + type.getSimpleName() + "; shows " + (d == null ? null : d.getClass().getSimpleName()));
        }
        return type.cast(dialog(window));
    }

    /** Taps a view of the fragment (a screen or a dialog). */
    public static void tap(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        if (v == null) {
            throw new AssertionError(f.getClass().getSimpleName() + " has no view " + id);
        }
        v.performClick();
        Engine.idle();
    }

    public static String describe(FragmentManager fm) {
        StringBuilder out = new StringBuilder("[");
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded()) {
                out.append(f.getClass().getSimpleName()).append(' ').append(describe(f.getChildFragmentManager()));
            }
        }
        return out.append(']').toString();
    }

    /** The visible texts under a view, '|'-separated. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((android.widget.TextView) v).getText()).append('|');
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.append(texts(g.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Lays the list out on a tall screen and returns its row showing this text, or null. */
    public static View row(android.support.v7.widget.RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list's row showing this text. */
    public static View awaitRow(android.support.v7.widget.RecyclerView list, String text) {
        if (!Engine.waitFor(() -> row(list, text) != null, 10000)) {
            throw new AssertionError("no row '" + text + "' in " + texts(list));
        }
        return row(list, text);
    }

    /** Waits until the service holds this relationship between the two players. */
    public static void awaitRelation(Engine engine, String viewer, String other, String status) {
        String[] last = {null};
        if (!Engine.waitFor(() -> {
            try {
                last[0] = relation(engine, viewer, other);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return status.equals(last[0]);
        }, 10000)) {
            throw new AssertionError("relation " + last[0] + ", not " + status);
        }
    }
}
