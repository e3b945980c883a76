/*
 * Maps any non-null JSONObject to true, so login's promise holds true whenever the post and
 * checkResponse succeeded.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class LoginValidFilter extends Lambda implements Function1 {
    public static final LoginValidFilter INSTANCE = new LoginValidFilter();

    public LoginValidFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        // A null input throws here instead of yielding true.
        Intrinsics.checkParameterIsNotNull((JSONObject) value, "it");
        return true;
    }
}
