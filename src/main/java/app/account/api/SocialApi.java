package app.account.api;

import app.asset.ViewUtilsKt;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import com.sellerex.id.IdIngameFriend;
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

import nl.komponents.kovenant.bc;
import nl.komponents.kovenant.bw;

import org.json.JSONArray;

/**
 * Client for the social endpoints. Each call posts to a path, runs the JSON reply through a
 * handler that calls back into this class, and then through a mapper that builds the typed result.
 */
public class SocialApi extends ApiRequest {

  /**
   * Shared by removeFriend, rejectRequest and cancelRequest. Only the scid is sent, and
   * RemoveResultMapper never reads the reply, so any reply that gets that far gives true.
   */
  public final bw<Boolean, Exception> sendScidRequest(String scid, String path) {
    bw promise = bc.a(post(path, MapsKt.mapOf(TuplesKt.to("scid", scid))), new ScidRequestHandler(this));
    return bc.a(promise, RemoveResultMapper.INSTANCE);
  }

  public final bw<IdFriends, Exception> getFriends() {
    // Steps in order: handleResponseData, then the "friends" array, then IdFriends.parse. If the
    // array is missing, the call fails before parsing starts.
    bw promise = bc.a(postDefaults$default(this, "/api/friends.list", null, 2, null), new FriendsResponseHandler(this));
    promise = bc.a(promise, FriendsArrayExtractor.INSTANCE);
    return bc.a(promise, new FriendsListMapper(IdFriends.Companion));
  }

  public final bw<List<IdFriendInfo>, Exception> getFriendsOf(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    // Same endpoint as getFriends, but it sends a scid and parses the reply as a list of
    // IdFriendInfo.
    bw promise = bc.a(post("/api/friends.list", MapsKt.mapOf(TuplesKt.to("scid", scid))), new FriendsByScidHandler(this));
    promise = bc.a(promise, ScidFriendsArrayExtractor.INSTANCE);
    return bc.a(promise, new ScidFriendsMapper(IdFriendInfo.Companion));
  }

  public final bw<List<IdFriend>, Exception> getSimpleFriends() {
    // Same endpoint again. It sends format SIMPLE and parses the reply with IdFriend.parseFriends.
    bw promise = bc.a(post("/api/friends.list", MapsKt.mapOf(TuplesKt.to("format", "SIMPLE"))), new SimpleFriendsHandler(this));
    promise = bc.a(promise, SimpleFriendsExtractor.INSTANCE);
    return bc.a(promise, new SimpleFriendsMapper(IdFriend.Companion));
  }

  public final bw<IdPublicProfile, Exception> getProfileByScid(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    bw promise = bc.a(post("/api/profile.get", MapsKt.mapOf(TuplesKt.to("scid", scid))), new ProfileByScidHandler(this));
    return bc.a(promise, new PublicProfileMapper(IdPublicProfile.Companion));
  }

  public final bw<IdPublicProfile, Exception> getProfileById(String profileId) {
    Intrinsics.checkParameterIsNotNull(profileId, "profileId");
    // Same endpoint as getProfileByScid, but keyed by profile_id instead of scid.
    bw promise = bc.a(post("/api/profile.get", MapsKt.mapOf(TuplesKt.to("profile_id", profileId))), new ProfileByIdHandler(this));
    return bc.a(promise, new ProfileByIdMapper(IdPublicProfile.Companion));
  }

  public final bw<IdProfile, Exception> getOwnProfile() {
    bw promise = bc.a(postDefaults$default(this, "/api/profile.get", null, 2, null), new OwnProfileHandler(this));
    return bc.a(promise, OwnProfileFactory2.INSTANCE);
  }

  public final bw<IdProfile, Exception> setProfile(String name, String avatar, Boolean forcedOffline) {
    // A missing flag is sent as null so the server leaves the setting unchanged
    String forcedOfflineValue;
    if (forcedOffline == null) {
      forcedOfflineValue = null;
    } else {
      forcedOfflineValue = forcedOffline.booleanValue() ? "true" : "false";
    }
    bw promise = bc.a(post("/api/profile.set", ViewUtilsKt.pairsToMap(TuplesKt.to("profile_name", name), TuplesKt.to("profile_avatar", avatar), TuplesKt.to("profile_forced_offline", forcedOfflineValue))), new SetProfileHandler(this));
    return bc.a(promise, OwnProfileFactory.INSTANCE);
  }

  public final bw<Boolean, Exception> removeFriend(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.remove");
  }

  public final bw<Boolean, Exception> rejectRequest(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.rejectRequest");
  }

  public final bw<Boolean, Exception> cancelRequest(String scid) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    return sendScidRequest(scid, "/api/friends.cancelRequest");
  }

  public final bw<Map<String, Result<Boolean, Exception>>, Exception> acceptRequests(List<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    // All scids go as one JSON array string, e.g. ["a","b"] becomes "[\"a\",\"b\"]". The reply has
    // one Result per key, so a failed scid does not fail the others.
    bw promise = bc.a(post("/api/friends.acceptRequest", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new AcceptRequestsHandler(this));
    return bc.a(promise, AcceptRequestsParser.INSTANCE);
  }

  public final bw<Map<String, Result<Boolean, Exception>>, Exception> createRequests(List<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    bw promise = bc.a(post("/api/friends.createRequest", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new CreateRequestsHandler(this));
    return bc.a(promise, CreateRequestsParser.INSTANCE);
  }

  public final bw<List<IdIngameFriend>, Exception> getIngameFriendProfiles() {
    final com.sellerex.id.IdIngameFriend[] ingameFriends = SupercellId.INSTANCE.getIngameFriends();
    // With no in-game friends, no request is made and an empty list is returned at once.
    if (ingameFriends.length == 0) {
      return bw.a_2.a(bw.d, (List) EmptyList.INSTANCE, null, 2, null);
    } else {
      // The scids keep the order of the in-game friend array.
      Collection scids = new ArrayList(ingameFriends.length);
      for (com.sellerex.id.IdIngameFriend friend : ingameFriends) {
        scids.add(friend.getSupercellId());
      }

      bw promise = bc.a(post("/api/profiles.list", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new IngameFriendsHandler(this));
      // The parser holds the same friend array, so it can match the returned profiles to local
      // usernames.
      return bc.a(promise, new IngameProfilesParser(ingameFriends));
    }
  }

  /**
   * Any collection is accepted, and its iteration order becomes the order of the JSON array.
   */
  public final bw<Boolean, Exception> inviteToPlay(Collection<String> scids) {
    Intrinsics.checkParameterIsNotNull(scids, "scids");
    bw promise = bc.a(post("/api/ingame.invitetoplay", MapsKt.mapOf(TuplesKt.to("scids", new JSONArray(scids).toString()))), new InviteHandler(this));
    // InviteResultMapper never reads the reply, so any reply that gets this far gives true.
    return bc.a(promise, InviteResultMapper.INSTANCE);
  }

  public final bw<Boolean, Exception> reportProfile(String scid, String name) {
    Intrinsics.checkParameterIsNotNull(scid, "scid");
    Intrinsics.checkParameterIsNotNull(name, "name");
    bw promise = bc.a(post("/api/profile.report", MapsKt.mapOf(TuplesKt.to("scid", scid), TuplesKt.to("name", name))), new ReportHandler(this));
    return bc.a(promise, ReportResultMapper.INSTANCE);
  }

  public SocialApi(String url, String sharedSecret) {
    super(url, sharedSecret);
    Intrinsics.checkParameterIsNotNull(url, "url");
  }
}
