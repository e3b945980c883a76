package app.account.api;

import app.friends.IdCredential;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

/**
 * Adapts the parse method of an IdCredential.CredentialParser into a one-argument function for the
 * last stage of confirmLogin. The parser passed to the constructor becomes the receiver, and the
 * getters only report the target to Kotlin reflection.
 */
public final class SystemConnectionParser extends FunctionReference implements Function1 {
    public SystemConnectionParser(IdCredential.CredentialParser credentialParser) {
        super(1, credentialParser);
    }

    @Override
    public final String getName() {
        return "parse";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(IdCredential.CredentialParser.class);
    }

    @Override
    public final String getSignature() {
        return "parse(Lorg/json/JSONObject;)Lcom/sellerex/id/model/IdSystemConnection;";
    }

    @Override
    public final Object invoke(Object value) {
        JSONObject json = (JSONObject) value;
        Intrinsics.checkParameterIsNotNull(json, "p1");
        // The credential that parse returns becomes the value of confirmLogin's promise, and any
        // exception it throws fails that promise.
        return ((IdCredential.CredentialParser) this.receiver).parse(json);
    }
}
