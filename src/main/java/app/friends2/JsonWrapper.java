/*
 * Reads typed values from a JSON object by the name of a ConfigParser key. Each getter falls back
 * to a default when the object is null or the value is absent. Booleans and longs fall back to
 * false and 0, the list getters return null instead, and only getIntList can throw.
 */
package app.friends2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper around a JSON object.
 */
public final class JsonWrapper {
    @Override
    public final String toString() {
        return String.valueOf(this.json);
    }

    public final JSONObject json;

    public final boolean getBoolean(ConfigParser key) {
        JSONObject jSONObject = this.json;
        if (jSONObject != null) {
            Boolean value;
            try {
                // A missing key, or a value JSONObject cannot convert, throws here and maps to
                // false.
                value = jSONObject.getBoolean(key.name);
            } catch (JSONException unused) {
                value = null;
            }
            if (value != null) {
                return value;
            }
        }
        return false;
    }

    public final List<Integer> getIntList(ConfigParser key) {
        try {
            JSONObject jSONObject = this.json;
            if (jSONObject != null) {
                JSONArray optJSONArray = jSONObject.optJSONArray(key.name);
                if (optJSONArray != null) {
                    ArrayList<Integer> list = new ArrayList<>();
                    // Walks indices 0 through length minus one. An element that cannot be read as
                    // an int throws, so one bad entry fails the whole list rather than being
                    // skipped.
                    IntIterator iterator = RangesKt.until(0, optJSONArray.length()).iterator();
                    while (iterator.hasNext()) {
                        list.add(optJSONArray.getInt(iterator.nextInt()));
                    }
                    return list;
                }
            }
            return null;
        } catch (JSONException e) {
            // rethrow never returns normally. Writing it as a throw only lets the compiler see
            // that this path ends.
            throw rethrow(e);
        }
    }

    public final boolean isEnabled(ConfigParser key) { return getBoolean(key); }

    public final List<String> getList(ConfigParser key) { return getStringList(key); }

    /**
     * Returns null, not an empty list, when the object or the array is missing, and an empty array
     * gives an empty list. Elements for which optString yields null are left out, so the result
     * can be shorter than the array.
     */
    public final List<String> getStringList(ConfigParser key) {
        ArrayList<String> list = null;
        JSONObject jSONObject = this.json;
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(key.name);
            if (optJSONArray != null) {
                list = new ArrayList<>();
                IntIterator iterator = RangesKt.until(0, optJSONArray.length()).iterator();
                while (iterator.hasNext()) {
                    String optString = optJSONArray.optString(iterator.nextInt(), null);
                    if (optString != null) {
                        list.add(optString);
                    }
                }
            }
        }
        return list;
    }

    public final long getLong(ConfigParser key) {
        JSONObject jSONObject = this.json;
        if (jSONObject != null) {
            Long value;
            try {
                value = jSONObject.getLong(key.name);
            } catch (JSONException unused) {
                value = null;
            }
            if (value != null) {
                return value;
            }
        }
        return 0L;
    }

    public JsonWrapper(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
