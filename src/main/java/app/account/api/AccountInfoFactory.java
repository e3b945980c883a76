/*
 * Turns the JSON from handleResponseData into an IdInfo through its JSONObject constructor, as the
 * final then stage of getAccountInfo. The single stateless INSTANCE is reused for every request.
 */
package app.account.api;

import app.friends.IdInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class AccountInfoFactory extends FunctionReference implements Function1 {
    public static final AccountInfoFactory INSTANCE = new AccountInfoFactory();

    public AccountInfoFactory() {
        super(1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(IdInfo.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Lorg/json/JSONObject;)V";
    }

    @Override
    public final Object invoke(Object value) {
        try {
            JSONObject json = (JSONObject) value;
            // A null input throws here, before the constructor runs.
            Intrinsics.checkParameterIsNotNull(json, "p1");
            return new IdInfo(json);
        } catch (Throwable exception) {
            // Anything the constructor throws, checked or not, leaves invoke unchanged, so the
            // promise fails with that same exception.
            throw sneakyThrow(exception);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
