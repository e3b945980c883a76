/*
 * Reads the isBound field of the handled response as the Boolean result of validateLogin.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class IsBoundReader extends Lambda implements Function1 {
    public static final IsBoundReader INSTANCE = new IsBoundReader();

    public IsBoundReader() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        try {
            JSONObject json = (JSONObject) value;
            Intrinsics.checkParameterIsNotNull(json, "it");
            // getBoolean throws if isBound is missing or is neither a boolean nor a true/false
            // string; that exception is rethrown as is, so the promise fails instead of resolving
            // to false.
            return json.getBoolean("isBound");
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
