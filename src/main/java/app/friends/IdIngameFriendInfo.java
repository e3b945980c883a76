/*
 * Builds one player's entry from a JSON object. It fills in name and avatar only when they are
 * strings, defaults the relationship to stranger and looks up a username by scid in a supplied
 * map. FriendInfoParser.parseList applies this to every element of an array. It keeps only entries
 * whose relationship is stranger or a received request, and drops elements that fail to parse.
 * Equality and hash code cover all five fields.
 */
package app.friends;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status of one ingame player.
 *
 * JSON: {"scid":"...","name":"...","avatarImage":"...","relationship":{...}}
 */
public final class IdIngameFriendInfo {
    /**
     * The parser has no fields, so this single shared instance can serve every caller.
     */
    public static final FriendInfoParser parser = new FriendInfoParser();
    public final String scid, name, avatarImage;
    public final FriendStatus relationship;
    public final String username;

    public IdIngameFriendInfo(final @NonNull JSONObject jsonObject, final @NonNull Map<String, String> supercellIdToUserName) throws JSONException {
        // "scid" is required, and an absent key throws a JSONException out of the constructor.
        final String scid = jsonObject.getString("scid");
        String name = null;
        String avatarImage = null;

        try {
            // An absent key makes get throw, which the catch turns into null, and a non-string
            // value such as a number also gives null.
            name = jsonObject.get("name") instanceof String ? jsonObject.getString("name") : null;
        } catch (JSONException ignored) {
        }

        try {
            avatarImage = jsonObject.get("avatarImage") instanceof String ? jsonObject.getString("avatarImage") : null;
        } catch (JSONException ignored) {
        }

        FriendStatus relationship = null;
        final JSONObject relationshipJson = jsonObject.optJSONObject("relationship");

        if (relationshipJson != null) {
            // Both a missing relationship object and a null result from the parser fall back to
            // Stranger below, so relationship is never null after construction.
            relationship = FriendStatus.StatusParser.parse(relationshipJson);
        }

        if (relationship == null) {
            relationship = FriendStatus.Stranger.INSTANCE;
        }

        // An unmatched scid gives "" rather than null, so with the map {"abc":"Bob"} scid "abc"
        // gives "Bob" and scid "xyz" gives "".
        String username = supercellIdToUserName.get(jsonObject.getString("scid"));

        if (username == null) {
            username = "";
        }

        this.scid = scid;
        this.name = name;
        this.avatarImage = avatarImage;
        this.relationship = relationship;
        this.username = username;
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof IdIngameFriendInfo)) return false;

        final IdIngameFriendInfo other = (IdIngameFriendInfo) o;

        // Username is part of equality, so the same player built with different maps can compare
        // unequal.
        return Intrinsics.areEqual(scid, other.scid) &&
                Intrinsics.areEqual(name, other.name) &&
                Intrinsics.areEqual(avatarImage, other.avatarImage) &&
                Intrinsics.areEqual(relationship, other.relationship) &&
                Intrinsics.areEqual(username, other.username);
    }

    @Override
    public int hashCode() {
        int result = scid != null ? scid.hashCode() : 0;

        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (avatarImage != null ? avatarImage.hashCode() : 0);
        result = 31 * result + (relationship != null ? relationship.hashCode() : 0);
        result = 31 * result + (username != null ? username.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newStringBuilder("IdIngameFriendInfo(scid=");

        sb.append(scid);
        sb.append(", name=").append(name);
        sb.append(", avatarImage=").append(avatarImage);
        sb.append(", relationship=").append(relationship);
        sb.append(", username=");
        sb.append(username).append(")");
        return sb.toString();
    }

    public static final class FriendInfoParser {
        /**
         * Parses the entries of data, keeping only strangers and received requests.
         * Entries that fail to parse are skipped.
         */
        public final @NonNull List<IdIngameFriendInfo> parseList(final @NonNull JSONArray data, final @NonNull Map<String, String> supercellIdToUserName) {
            // Each call builds a new list, and an empty array gives an empty list.
            final List<IdIngameFriendInfo> list = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
                IdIngameFriendInfo friendInfo = null;

                try {
                    // Elements that are not objects give null here and are skipped.
                    final JSONObject uncheckedJson = data.optJSONObject(i);

                    if (uncheckedJson != null) {
                        final IdIngameFriendInfo result = new IdIngameFriendInfo(uncheckedJson, supercellIdToUserName);
                        final FriendStatus relationship = result.relationship;

                        // For example, a Stranger or RequestReceived relationship keeps the entry,
                        // and any other status drops it.
                        if (relationship instanceof FriendStatus.Stranger ||
                                relationship instanceof FriendStatus.TimedStatus.RequestReceived) {
                            friendInfo = result;
                        }
                    }
                } catch (JSONException ex) {
                    AppUtils.newStringBuilder("JSON Parse error ").append(ex.getLocalizedMessage()).toString();
                }

                // friendInfo stays null for non-objects, for filtered-out statuses and when a
                // JSONException (such as a missing scid) is caught, so only that element is lost
                // and the loop goes on.
                if (friendInfo != null) {
                    list.add(friendInfo);
                }
            }

            return list;
        }
    }
}
