/*
 * Function reference to the IdProfile constructor, used by getOwnProfile as its final step so the
 * reply object becomes an IdProfile. It behaves the same as OwnProfileFactory, and its single
 * INSTANCE holds no state.
 */
package app.account.api;

import app.friends.IdProfile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import org.json.JSONObject;

public final class OwnProfileFactory2 extends FunctionReference implements Function1 {
  public static final OwnProfileFactory2 INSTANCE;

  @Override
  public final String getName() {
    // getName, getOwner and getSignature only report a constructor reference to reflection; the
    // call itself happens in invoke.
    return "<init>";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(IdProfile.class);
  }

  @Override
  public final String getSignature() {
    return "<init>(Lorg/json/JSONObject;)V";
  }

  /**
   * Builds a new IdProfile from the non-null reply. A constructor failure is rethrown as is, not
   * wrapped.
   */
  public final IdProfile invoke(JSONObject p1) {
    try {
      Intrinsics.checkParameterIsNotNull(p1, "p1");
      return new IdProfile(p1);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object value) {
    // Erased entry point used by the promise chain; the cast expects a JSONObject.
    return this.invoke((JSONObject)value);
  }

  public OwnProfileFactory2() {
    super(1);
  }

  static {
    INSTANCE = new OwnProfileFactory2();
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
