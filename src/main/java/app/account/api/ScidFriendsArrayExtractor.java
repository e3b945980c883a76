/*
 * Reads the "friends" array from the reply for getFriendsOf. It sits between FriendsByScidHandler
 * and ScidFriendsMapper, and one stateless INSTANCE serves every call.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScidFriendsArrayExtractor extends Lambda implements Function1 {
  public static final ScidFriendsArrayExtractor INSTANCE;

  public final JSONArray extractFriendsArray(JSONObject it) {
    try {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // A missing or non-array "friends" throws JSONException, which sneakyThrow rethrows without
      // wrapping.
      return it.getJSONArray("friends");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object value) {
    // The erased argument must be a JSONObject, or the cast throws.
    return this.extractFriendsArray((JSONObject)value);
  }

  public ScidFriendsArrayExtractor() {
    super(1);
  }

  static {
    INSTANCE = new ScidFriendsArrayExtractor();
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
