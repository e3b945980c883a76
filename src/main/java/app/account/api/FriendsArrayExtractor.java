/*
 * Pulls the "friends" array out of a friends-list reply. It is the middle step of getFriends,
 * between FriendsResponseHandler and FriendsListMapper.
 */
package app.account.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendsArrayExtractor extends Lambda implements Function1 {
  public static final FriendsArrayExtractor INSTANCE;

  public final JSONArray extractFriendsArray(JSONObject it) {
    try {
      Intrinsics.checkParameterIsNotNull(it, "it");
      // getJSONArray throws JSONException when "friends" is absent or not an array; sneakyThrow
      // passes it on unwrapped.
      return it.getJSONArray("friends");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object value) {
    return this.extractFriendsArray((JSONObject)value);
  }

  public FriendsArrayExtractor() {
    super(1);
  }

  static {
    // One stateless instance serves every call.
    INSTANCE = new FriendsArrayExtractor();
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
