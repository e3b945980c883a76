/*
 * Binds an AccountApi so that its handleResponseData can be passed to KovenantApi.then as the
 * first stage of setMarketingConsent. The instance given to the constructor is the receiver for
 * every call, and the getters report that target to Kotlin reflection.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class ConsentDataRef extends FunctionReference implements Function1 {
    public ConsentDataRef(AccountApi accountApi) {
        super(1, accountApi);
    }

    @Override
    public final String getName() {
        return "handleResponseData";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AccountApi.class);
    }

    @Override
    public final String getSignature() {
        return "handleResponseData(Lorg/json/JSONObject;)Lorg/json/JSONObject;";
    }

    @Override
    public final Object invoke(Object value) {
        JSONObject json = (JSONObject) value;
        // Null input fails this check, and input that is not a JSONObject fails the cast above,
        // before handleResponseData is called.
        Intrinsics.checkParameterIsNotNull(json, "p1");
        return ((AccountApi) this.receiver).handleResponseData(json);
    }
}
