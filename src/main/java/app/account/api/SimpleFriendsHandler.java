/*
 * Binds handleResponseData of a SocialApi as a one-argument function. getSimpleFriends runs it
 * first, then SimpleFriendsExtractor takes out the "friends" array.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class SimpleFriendsHandler extends FunctionReference implements Function1 {
  /**
   * Arity 1; the SocialApi is the receiver cast back in invoke.
   */
  public SimpleFriendsHandler(SocialApi accountsApi) {
    super(1, accountsApi);
  }

  @Override
  public final String getName() {
    return "handleResponseData";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(SocialApi.class);
  }

  @Override
  public final String getSignature() {
    return "handleResponseData(Lorg/json/JSONObject;)Lorg/json/JSONObject;";
  }

  @Override
  public final Object invoke(Object p1) {
    JSONObject json = (JSONObject)p1;
    Intrinsics.checkParameterIsNotNull(json, "p1");
    // Forwards the non-null reply unchanged to handleResponseData.
    return ((SocialApi)this.receiver).handleResponseData(json);
  }
}
