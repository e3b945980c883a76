package app.friends2;

import org.json.JSONObject;

/**
 * The keys of the remote configuration (the "conf" object of the asset manifest); each key's
 * JSON name is the constant's name.
 */
public enum ConfigParser {
    MAINTENANCE,
    SMS_ENABLED,
    SMS_REGIONS,
    FRIENDS_CACHE_LIFETIME,
    FRIENDS_REFRESH_RATE,
    NAMES,
    SORT_ORDER,
    GRADIENTS;

    public final String name = name();

    public static JsonWrapper parse(JSONObject json) {
        return new JsonWrapper(json);
    }
}
