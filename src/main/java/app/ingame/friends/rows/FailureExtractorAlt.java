/*
 * Serves the sendFriendRequests branch of computeRowStates, while FailureExtractor serves the
 * accept branch. The code is the same, so a change to one extraction rule should be made in both
 * classes for the two groups to keep matching. Its output goes to mapFail and then into the merged
 * map that FailedRowsPruner reads.
 */
package app.ingame.friends.rows;

import app.friends2.Result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Same filtering as FailureExtractor, applied to the sendFriendRequests response. It keeps the
 * errored entries as scid to exception, in response order.
 */
public final class FailureExtractorAlt extends Lambda implements Function1 {
    /**
     * The extractor holds no state, so the single shared instance can be reused for every bulk
     * send.
     */
    public static final FailureExtractorAlt INSTANCE = new FailureExtractorAlt();

    public FailureExtractorAlt() {
        super(1);
    }

    /**
     * The first pass keeps only entries whose Result reports an error. The second pass maps each
     * kept key to the exception itself. For example, {B: error e, C: ok} gives {B: e}.
     */
    public final Map<String, Exception> errors(Map<String, ? extends Result<Boolean, ? extends Exception>> response) {
        LinkedHashMap failed = new LinkedHashMap<>();
        for (Map.Entry entry : response.entrySet()) {
            if (((Result) entry.getValue()).getError() != null) {
                failed.put(entry.getKey(), entry.getValue());
            }
        }
        // The capacity comes from the filtered size, which may be zero when every request
        // succeeded.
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
