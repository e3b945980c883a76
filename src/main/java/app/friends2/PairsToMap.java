/*
 * Wraps an array of pairs and returns MapsKt.mapOf of it as a Map, both from toMap and from invoke.
 */
package app.friends2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PairsToMap extends Lambda implements Function1 {
    public final Pair[] pairs;

    public PairsToMap(String str, Pair[] pairs) {
        super(1);
        this.pairs = pairs;
    }

    public final Map toMap() {
        return MapsKt.mapOf(this.pairs);
    }

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return toMap();
    }
}
