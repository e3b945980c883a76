/*
 * Maps any non-null JSONObject to true, so createAccount's promise holds true whenever the earlier
 * stages succeeded.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class AlwaysTrueFilter extends Lambda implements Function1 {
    public static final AlwaysTrueFilter INSTANCE = new AlwaysTrueFilter();

    public AlwaysTrueFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        // A null input throws here instead of producing true.
        Intrinsics.checkParameterIsNotNull((JSONObject) value, "it");
        return true;
    }
}
