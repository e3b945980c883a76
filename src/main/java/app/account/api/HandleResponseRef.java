/*
 * Binds an AccountApi and exposes its checkResponse as a one-argument function, used as the first
 * then stage of createAccount before AlwaysTrueFilter. The getters report the name and signature
 * shown here to Kotlin reflection.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class HandleResponseRef extends FunctionReference implements Function1 {
    public HandleResponseRef(AccountApi accountApi) {
        super(1, accountApi);
    }

    @Override
    public final String getName() {
        return "handleResponse";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AccountApi.class);
    }

    @Override
    public final String getSignature() {
        return "handleResponse(Lorg/json/JSONObject;)Lorg/json/JSONObject;";
    }

    @Override
    public final Object invoke(Object value) {
        JSONObject json = (JSONObject) value;
        Intrinsics.checkParameterIsNotNull(json, "p1");
        // Whatever checkResponse returns becomes the input of the next stage, and whatever it
        // throws fails the promise.
        return ((AccountApi) this.receiver).checkResponse(json);
    }
}
