/*
 * Writes the given IdInfo as JSON under the key "info" in the private "SupercellIdSystems"
 * preferences file. It returns the editor, or null when the fragment has no context.
 */
package app.lazy.services;

import android.content.Context;
import android.content.SharedPreferences;

import app.friends.IdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SystemsPreferenceSaver extends Lambda implements Function0 {
    public final SystemInfoHost fragment;
    public final IdInfo system;

    @Override
    public final Object invoke() {
        try {
            Context context = this.fragment.getContext();
            if (context != null) {
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences preferences = context.getSharedPreferences("SupercellIdSystems", 0);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        // Clearing first removes every other key in this file, so after apply only
                        // "info" is left.
                        editor.clear();
                        editor.putString("info", this.system.toJson().toString(0));
                        // apply writes to disk in the background and does not report failure.
                        editor.apply();
                        return editor;
                    }
                }
            }
            return null;
        } catch (Throwable thrown) {
            // Any throwable, including a checked one from toJson or toString, propagates unchanged
            // to the caller.
            throw rethrow(thrown);
        }
    }

    public SystemsPreferenceSaver(SystemInfoHost fragment, IdInfo system) {
        super(0);
        this.fragment = fragment;
        this.system = system;
    }

    // Rethrows checked exceptions (such as a JSON failure) without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
