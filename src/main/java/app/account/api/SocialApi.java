/*
 * Client for the friends and profile endpoints. Most methods build a small form map, send it with
 * the inherited post to a fixed path and chain Kovenant then steps on the resulting promise. The
 * first step after post is a function reference back to this object's handleResponseData or
 * checkResponse. An optional field extraction and a final parser follow, each running on the
 * previous step's success value. The url and shared secret go to ApiRequest at construction.
 */
package app.account.api;

import app.asset.ViewUtilsKt;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends.IdIngameFriendInfo;
import app.friends.IdProfile;
import app.friends.IdPublicProfile;
import app.friends2.Result;

import com.sellerex.id.IdFriend;
import com.sellerex.id.SupercellId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

import org.json.JSONArray;

public class SocialApi extends ApiRequest {

  /**
   * Shared by removeFriend, rejectRequest and cancelRequest. It posts {"scid": scid} to the given
   * path, and any reply that checkResponse lets through maps to true. scid is not null-checked
   * here; the three public callers check it first.
   */
  public final Promise<Boolean, Exception> sendScidRequest(String scid, String path) {
    Promise promise = KovenantApi.then(post(path, MapsKt.mapOf(TuplesKt.to("scid", scid))), new ScidRequestHandler(this));
    return KovenantApi.then(promise, RemoveResultMapper.INSTANCE);
  }

  public final Promise<IdFriends, Exception> getFriends() {
    // Passes null instead of a map, so no scid or format field is sent. The reply then goes
    // through handleResponseData, the "friends" array and the IdFriends parser, in that order.
    Promise promise = KovenantApi.then(post("/api/friends.list", null), new FriendsResponseHandler(this));
    promise = KovenantApi.then(promise, FriendsArrayExtractor.INSTANCE);
    return KovenantApi.then(promise, new FriendsListMapper(IdFriends.parser));
  }

  public final Promise<List<IdFriendInfo>, Exception> getFriendsOf(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    // Same path as getFriends but with a scid field; the array is parsed into IdFriendInfo entries
    // instead.
    Promise promise = KovenantApi.then(post("/api/friends.list", MapsKt.mapOf(TuplesKt.to("scid", scid))), new FriendsByScidHandler(this));
    promise = KovenantApi.then(promise, ScidFriendsArrayExtractor.INSTANCE);
    return KovenantApi.then(promise, new ScidFriendsMapper(IdFriendInfo.parser));
  }

  public final Promise<List<IdFriend>, Exception> getSimpleFriends() {
    // Adds format=SIMPLE and parses the array into plain IdFriend items.
    Promise promise = KovenantApi.then(post("/api/friends.list", MapsKt.mapOf(TuplesKt.to("format", "SIMPLE"))), new SimpleFriendsHandler(this));
    promise = KovenantApi.then(promise, SimpleFriendsExtractor.INSTANCE);
    return KovenantApi.then(promise, new SimpleFriendsMapper(IdFriend.Companion));
  }

  public final Promise<IdPublicProfile, Exception> getProfileByScid(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    // getProfileByScid and getProfileById post to the same path and differ only in the key sent,
    // scid versus profile_id. Both parse the whole reply with IdPublicProfile.FACTORY.
    Promise promise = KovenantApi.then(post("/api/profile.get", MapsKt.mapOf(TuplesKt.to("scid", scid))), new ProfileByScidHandler(this));
    return KovenantApi.then(promise, new PublicProfileMapper(IdPublicProfile.FACTORY));
  }

  public final Promise<IdPublicProfile, Exception> getProfileById(String profileId) {
    Intrinsics.checkParameterIsNotNull(profileId, "profileId");
    Promise promise = KovenantApi.then(post("/api/profile.get", MapsKt.mapOf(TuplesKt.to("profile_id", profileId))), new ProfileByIdHandler(this));
    return KovenantApi.then(promise, new ProfileByIdMapper(IdPublicProfile.FACTORY));
  }

  public final Promise<IdProfile, Exception> getOwnProfile() {
    // No parameters; the reply becomes an IdProfile through its JSONObject constructor.
    Promise promise = KovenantApi.then(post("/api/profile.get", null), new OwnProfileHandler(this));
    return KovenantApi.then(promise, OwnProfileFactory2.INSTANCE);
  }

  public final Promise<IdProfile, Exception> setProfile(String name, String avatar, Boolean forcedOffline) {
    // A missing flag is sent as null so the server leaves the setting unchanged
    String forcedOfflineValue;
    if (forcedOffline == null) {
      forcedOfflineValue = null;
    } else {
      // Three-way mapping: TRUE becomes "true", FALSE becomes "false" and null stays null. name
      // and avatar are passed on as given, null included.
      forcedOfflineValue = forcedOffline.booleanValue() ? "true" : "false";
    }
    Promise promise = KovenantApi.then(post("/api/profile.set", ViewUtilsKt.pairsToMap(TuplesKt.to("profile_name", name), TuplesKt.to("profile_avatar", avatar), TuplesKt.to("profile_forced_offline", forcedOfflineValue))), new SetProfileHandler(this));
    return KovenantApi.then(promise, OwnProfileFactory.INSTANCE);
  }

  public final Promise<Boolean, Exception> removeFriend(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.remove");
  }

  public final Promise<Boolean, Exception> rejectRequest(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.rejectRequest");
  }

  public final Promise<Boolean, Exception> cancelRequest(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.cancelRequest");
  }

  public final Promise<Map<String, Result<Boolean, Exception>>, Exception> acceptRequests(List<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    // The scid list is sent as one field holding its JSON text, so the list a, b goes out as the
    // string ["a","b"]. AcceptRequestsParser then splits the reply into one Result per key.
    Promise promise = KovenantApi.then(post("/api/friends.acceptRequest", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new AcceptRequestsHandler(this));
    return KovenantApi.then(promise, AcceptRequestsParser.INSTANCE);
  }

  public final Promise<Map<String, Result<Boolean, Exception>>, Exception> createRequests(List<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    // Same encoding as acceptRequests; CreateRequestsParser reads the reply per key.
    Promise promise = KovenantApi.then(post("/api/friends.createRequest", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new CreateRequestsHandler(this));
    return KovenantApi.then(promise, CreateRequestsParser.INSTANCE);
  }

  public final Promise<List<IdIngameFriendInfo>, Exception> getIngameFriendProfiles() {
    final com.sellerex.id.IdIngameFriend[] ingameFriends = SupercellId.INSTANCE.getIngameFriends();
    // With no in-game friends, no request is made: the promise is already resolved with an empty
    // list in the default Kovenant context.
    if (ingameFriends.length == 0) {
      return Promise.Companion.ofSuccess((List) EmptyList.INSTANCE, Kovenant.INSTANCE.getContext());
    } else {
      Collection scids = new ArrayList(ingameFriends.length);
      // Scids go out in the array's order. The same array is handed to IngameProfilesParser so it
      // can pair profiles with local usernames.
      for (com.sellerex.id.IdIngameFriend friend : ingameFriends) {
        scids.add(friend.getSupercellId());
      }

      Promise promise = KovenantApi.then(post("/api/profiles.list", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new IngameFriendsHandler(this));
      return KovenantApi.then(promise, new IngameProfilesParser(ingameFriends));
    }
  }

  public final Promise<Boolean, Exception> inviteToPlay(Collection<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    // scids may be any collection; JSONArray writes it in iteration order. A reply that passes
    // checkResponse always yields true.
    Promise promise = KovenantApi.then(post("/api/ingame.invitetoplay", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new InviteHandler(this));
    return KovenantApi.then(promise, InviteResultMapper.INSTANCE);
  }

  public final Promise<Boolean, Exception> reportProfile(String scid, String name) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    Intrinsics.checkParameterIsNotNull(name, "name");
    // Sends both scid and name; the result is true whenever the reply passes checkResponse.
    Promise promise = KovenantApi.then(post("/api/profile.report", MapsKt.mapOf(TuplesKt.to("scid", scid), TuplesKt.to("name", name))), new ReportHandler(this));
    return KovenantApi.then(promise, ReportResultMapper.INSTANCE);
  }

  public SocialApi(String url, String sharedSecret) {
    super(url, sharedSecret);
    // Only url is checked, and only after super has already received it; sharedSecret is passed on
    // unchecked.
    Intrinsics.checkParameterIsNotNull(url, "url");
  }
}
