/*
 * Last step of getIngameFriendProfiles. It keeps the same friend array whose scids were sent, so
 * it can attach each friend's local username to the profiles the server returns. The array is
 * fixed at construction and only read; each parseProfiles call builds a fresh map.
 */
package app.account.api;

import app.friends.IdIngameFriendInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the "profiles" reply. It passes IdIngameFriendInfo.parser.parseList a map from scid to username,
 * built from the local friend array.
 */
public final class IngameProfilesParser extends Lambda implements Function1 {
  /**
   * Set once by the constructor and only read afterwards.
   */
  public final com.sellerex.id.IdIngameFriend[] friends;

  public final List<IdIngameFriendInfo> parseProfiles(JSONObject data) {
    try {
      Intrinsics.checkParameterIsNotNull(data, "data");
      final com.sellerex.id.IdIngameFriend[] ingameFriends = this.friends;
      // Maps each friend's Supercell ID to their in-game username
      LinkedHashMap usernames = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(ingameFriends.length), 16));

      // If two friends share a Supercell ID, put keeps the later username. The map was created
      // with room for at least 16 entries, or more for a long array, so filling it need not grow
      // it.
      for (com.sellerex.id.IdIngameFriend friend : ingameFriends) {
        Pair entry = TuplesKt.to(friend.getSupercellId(), friend.getUsername());
        usernames.put(entry.getFirst(), entry.getSecond());
      }

      IdIngameFriendInfo.FriendInfoParser parser = IdIngameFriendInfo.parser;
      // A missing or non-array "profiles" throws JSONException, which sneakyThrow rethrows
      // unchanged.
      JSONArray profiles = data.getJSONArray("profiles");
      Intrinsics.checkExpressionValueIsNotNull(profiles, "data.getJSONArray(\"profiles\")");
      return parser.parseList(profiles, (Map)usernames);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Object invoke(Object value) {
    return this.parseProfiles((JSONObject)value);
  }

  /**
   * Arity 1; the array comes from SocialApi.getIngameFriendProfiles, never empty there.
   */
  public IngameProfilesParser(com.sellerex.id.IdIngameFriend[] friends) {
    super(1);
    this.friends = friends;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
