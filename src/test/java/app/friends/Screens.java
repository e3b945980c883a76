package app.friends;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.titan.GameApp;
import java.util.ArrayList;
import java.util.List;
import stubs.engine.Engine;

/** Test support: a player logged in on the engine stand-in, and what the window shows. */
public final class Screens {
    private Screens() {
    }

    /** Adds the account on the server stand-in and has the engine answer with it as the current, profile-showing account. */
    public static String logIn(Engine engine, String email, String name) {
        String scid = engine.servers.api.addAccount(email, name, "0,cat,#ff5a5a,#ffb35a", Engine.GAME);
        GameApp.supercellIdAnswers.put("getConfig", new IdConfiguration(engine.servers.apiUrl, engine.servers.apiUrl,
                engine.servers.assetsUrl, Engine.GAME, "prod", "en", "game-token", "UA-0000000-1"));
        GameApp.supercellIdAnswers.put("getCurrentAccount", new IdAccount(scid, engine.servers.api.tokenFor(scid), email));
        // The SDK object outlives a test in the JVM, and each server stand-in hands out the same scids: the engine
        // clears the SDK's cached account state so no friends list of an earlier test is reused.
        com.sellerex.titan.SupercellId.clearCaches();
        Engine.idle();
        return scid;
    }

    /** The first resumed fragment of this type in the window, searched through child fragments too. */
    public static <T extends Fragment> T fragment(FragmentActivity window, Class<T> type) {
        return find(window.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out, null);
        return out;
    }

    /** The shown view under root whose text is this, or null. */
    public static View withText(View root, String text) {
        View[] found = new View[1];
        collect(root, new ArrayList<>(), v -> {
            if (found[0] == null && text.contentEquals(((TextView) v).getText())) {
                found[0] = v;
            }
        });
        return found[0];
    }

    /** Taps the button with this id in the list row that shows this text. */
    public static void tapInRow(View root, String text, int buttonId) {
        View v = withText(root, text);
        while (v.findViewById(buttonId) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(buttonId).performClick();
    }

    private static void collect(View v, List<String> out, java.util.function.Consumer<View> each) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (each != null) {
                each.accept(v);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, each);
            }
        }
    }
}
