/*
 * Adapts a factory object into a one-argument function over JSONObject. The constructor sets the
 * receiver, the typed invoke checks for null and calls fromJson, and the erased overload casts its
 * argument and forwards to it. Reflection metadata methods do not take part in the call.
 */
package app.account.api;

import app.friends.IdPublicProfile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

/**
 * Reference to IdPublicProfile.FACTORY.fromJson, bound to the factory passed in. It parses the
 * whole reply object, not a nested field, for getProfileByScid.
 */
public final class PublicProfileMapper extends FunctionReference implements Function1 {
  /**
   * Receiver for the typed invoke; getProfileByScid passes IdPublicProfile.FACTORY.
   */
  public PublicProfileMapper(IdPublicProfile.Factory companion) {
    super(1, companion);
  }

  @Override
  public final String getName() {
    return "parse";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(IdPublicProfile.Factory.class);
  }

  @Override
  public final String getSignature() {
    return "parse(Lorg/json/JSONObject;)Lcom/sellerex/id/model/IdPublicProfile;";
  }

  /**
   * No exception wrapping here; whatever fromJson throws propagates directly.
   */
  public final IdPublicProfile invoke(JSONObject p1) {
    Intrinsics.checkParameterIsNotNull(p1, "p1");
    return ((IdPublicProfile.Factory)this.receiver).fromJson(p1);
  }

  @Override
  public final Object invoke(Object value) {
    // The cast to JSONObject is what the promise chain relies on.
    return this.invoke((JSONObject)value);
  }
}
