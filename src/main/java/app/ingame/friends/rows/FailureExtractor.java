/*
 * Turns a per-scid response from acceptFriendRequests into a map of only the scids that failed,
 * each mapped to its exception. The map keeps the response order. It is stateless, so one shared
 * INSTANCE is used.
 */
package app.ingame.friends.rows;

import app.friends2.Result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FailureExtractor extends Lambda implements Function1 {
    public static final FailureExtractor INSTANCE = new FailureExtractor();

    public FailureExtractor() {
        super(1);
    }

    /**
     * The first pass keeps only entries whose Result has an error. The second pass replaces each
     * Result with that error. For example, {A: ok, B: error e} becomes {B: e}. An empty or fully
     * successful response gives an empty map, which FailedRowsPruner treats as nothing to restore.
     */
    public final Map<String, Exception> errors(Map<String, ? extends Result<Boolean, ? extends Exception>> response) {
        LinkedHashMap failed = new LinkedHashMap<>();
        for (Map.Entry entry : response.entrySet()) {
            if (((Result) entry.getValue()).getError() != null) {
                failed.put(entry.getKey(), entry.getValue());
            }
        }
        // The map is sized from the count of failed entries, because only those are copied.
        Map errors = new LinkedHashMap<>(MapsKt.mapCapacity(failed.size()));
        for (Map.Entry entry : (Set<Map.Entry>) failed.entrySet()) {
            Object key = entry.getKey();
            Object error = ((Result) entry.getValue()).getError();
            errors.put(key, (Exception) error);
        }
        return errors;
    }

    @Override
    public final Object invoke(Object response) {
        return this.errors((Map) response);
    }
}
