/*
 * Builds an IdCredential.TokenCredential from handleResponseData's JSON through its JSONObject
 * constructor, as the last then stage of confirmAccountCreate. The shared INSTANCE holds no state,
 * and the reflection getters only describe that constructor.
 */
package app.account.api;

import app.friends.IdCredential;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class ConfirmResultFactory extends FunctionReference implements Function1 {
    public static final ConfirmResultFactory INSTANCE = new ConfirmResultFactory();

    public ConfirmResultFactory() {
        super(1);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(IdCredential.TokenCredential.class);
    }

    @Override
    public final String getSignature() {
        return "<init>(Lorg/json/JSONObject;)V";
    }

    @Override
    public final Object invoke(Object value) {
        try {
            JSONObject json = (JSONObject) value;
            // Cast and null check come first, so bad input fails before any TokenCredential is
            // built.
            Intrinsics.checkParameterIsNotNull(json, "p1");
            return new IdCredential.TokenCredential(json);
        } catch (Throwable exception) {
            // Checked or unchecked, the constructor's exception is rethrown unchanged and fails
            // the promise.
            throw sneakyThrow(exception);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this throws the original object without wrapping it; the
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
