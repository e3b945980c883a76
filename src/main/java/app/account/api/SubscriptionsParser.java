package app.account.api;

import app.friends.IdSubscriptions;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

/**
 * Adapts IdSubscriptions.IdSubscriptionsParser.parse into a one-argument function for the last
 * stage of getSettings. getSettings builds a new instance around the shared parser on every call.
 * The getters report the parse target to Kotlin reflection and do not affect invoke.
 */
public final class SubscriptionsParser extends FunctionReference implements Function1 {
    public SubscriptionsParser(IdSubscriptions.IdSubscriptionsParser idSubscriptionsParser) {
        super(1, idSubscriptionsParser);
    }

    @Override
    public final String getName() {
        return "parse";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(IdSubscriptions.IdSubscriptionsParser.class);
    }

    @Override
    public final String getSignature() {
        return "parse(Lorg/json/JSONObject;)Lcom/sellerex/id/model/IdSubscriptions;";
    }

    @Override
    public final Object invoke(Object value) {
        JSONObject json = (JSONObject) value;
        // The input must be a non-null JSONObject; the IdSubscriptions that parse returns is
        // passed on unchanged.
        Intrinsics.checkParameterIsNotNull(json, "p1");
        return ((IdSubscriptions.IdSubscriptionsParser) this.receiver).parse(json);
    }
}
