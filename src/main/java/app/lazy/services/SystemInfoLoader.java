package app.lazy.services;

import android.content.Context;
import android.content.SharedPreferences;

import app.friends.IdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Loads saved system info: it reads the "info" string from the owner's shared preferences, parses
 * it as JSON and builds an IdInfo from it. It returns null when there is no context, no
 * preferences or no stored string.
 */
public final class SystemInfoLoader extends Lambda implements Function0 {
    public SystemInfoLoader(SystemInfoHost systemInfoHost) {
        super(0);
        owner = systemInfoHost;
    }

    @Override
    public final Object invoke() {
        String string;
        IdInfo idInfo = null;
        try {
            Context context = owner.getContext();
            if (context != null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("SupercellIdSystems", 0);
                if (sharedPreferences != null) {
                    string = sharedPreferences.getString("info", null);
                    if (string != null) {
                        JSONObject jSONObject = new JSONObject(string);
                        idInfo = new IdInfo(jSONObject);
                    }
                }
            }
        } catch (Exception unused) {
        }
        return idInfo;
    }

    public final SystemInfoHost owner;
}
