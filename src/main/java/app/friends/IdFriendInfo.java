/*
 * Parses a player entry from a JSON object: an id, an optional name and avatar, an optional
 * presence, a relationship and a mutual-friend count. Defaults are filled in for anything missing.
 * Only "scid" is required; the relationship falls back to FriendStatus.Stranger and the count to
 * 0. The nested parser reads a JSON array into a list. It drops elements that are not objects or
 * that throw JSONException, so one bad entry does not lose the rest.
 */
package app.friends;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Details on an ID Friend or friend invitation.
 */
public final class IdFriendInfo {
    /**
     * Shared parser instance; the marker argument only selects the public constructor.
     */
    public static final IdFriendInfoParser parser = new IdFriendInfoParser((DefaultConstructorMarker) null);

    /**
     * SCID of the player.
     */
    public final String scid;

    /**
     * Player name.
     */
    public final String name;

    /**
     * Avatar image of the player.
     */
    public final String avatarImage;

    /**
     * Game presence for the player.
     */
    public final IdPresenceStatus presence;

    /**
     * Relationship to this player.
     */
    public final FriendStatus relationship;

    /**
     * Number of mutual friends.
     */
    public final int mutualFriends;

    /**
     * getString("scid") throws JSONException when the key is missing, failing the whole entry.
     * Every other field has a fallback.
     */
    public IdFriendInfo(JSONObject jsonObject) throws JSONException {
        super();
        String scid = jsonObject.getString("scid");
        String name;
        try {
            // get throws for a missing key, which the catch turns into null. A present non-string
            // value also yields null.
            name = jsonObject.get("name") instanceof String ? jsonObject.getString("name") : null;
        } catch (JSONException e) {
            name = null;
        }

        String avatarImage;
        try {
            avatarImage = jsonObject.get("avatarImage") instanceof String ? jsonObject.getString("avatarImage") : null;
        } catch (JSONException e) {
            avatarImage = null;
        }

        IdPresenceStatus presence = null;
        // presence stays null when the key is absent or is not an object. A present object is
        // handed to IdPresenceStatus, and any exception from it propagates.
        JSONObject presenceJson = jsonObject.optJSONObject("presence");
        if (presenceJson != null) {
            presence = new IdPresenceStatus(presenceJson);
        }

        JSONObject relationshipJson = jsonObject.optJSONObject("relationship");

        FriendStatus relationship;
        // Stranger is used both when no relationship object exists and when StatusParser.parse
        // returns null for one, so the field is never null.
        if (relationshipJson == null || (relationship = FriendStatus.StatusParser.parse(relationshipJson)) == null) {
            relationship = FriendStatus.Stranger.INSTANCE;
        }
        // optInt gives 0 when the key is missing or cannot be read as a number.
        int mutualFriends = jsonObject.optInt("mutualFriends", 0);

        this.scid = scid;
        this.name = name;
        this.avatarImage = avatarImage;
        this.presence = presence;
        this.relationship = relationship;
        this.mutualFriends = mutualFriends;
    }

    /**
     * Equal only when all six fields match; mutualFriends is compared as a plain int after the
     * five reference fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IdFriendInfo) {
                IdFriendInfo other = (IdFriendInfo) o;
                if (Intrinsics.areEqual(scid, other.scid) &&
                        Intrinsics.areEqual(name, other.name) &&
                        Intrinsics.areEqual(avatarImage, other.avatarImage) &&
                        Intrinsics.areEqual(presence, other.presence) &&
                        Intrinsics.areEqual(relationship, other.relationship)) {

                    if (mutualFriends == other.mutualFriends) {
                        return true;
                    }
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Gets a hash code value for the object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public final int hashCode() {

        // Folds all six fields with the multiplier 31, null counting as 0, matching the fields
        // used by equals.
        int result = scid != null ? scid.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (avatarImage != null ? avatarImage.hashCode() : 0);
        result = 31 * result + (presence != null ? presence.hashCode() : 0);
        result = 31 * result + (relationship != null ? relationship.hashCode() : 0);
        result = 31 * result + mutualFriends;
        return result;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public final String toString() {
        return AppUtils.newStringBuilder("IdFriendInfo(scid=").
                append(scid).
                append(", name=").
                append(name).
                append(", avatarImage=").
                append(avatarImage).
                append(", presence=").
                append(presence).
                append(", relationship=").
                append(relationship).
                append(", mutualFriends=").
                append(mutualFriends).
                append(")").
                toString();
    }

    public static final class IdFriendInfoParser {
        public IdFriendInfoParser() {
        }

        public IdFriendInfoParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the surviving entries in array order, and an empty array gives an empty list.
         * Unlike IdConnectedSystem's parser, a failing element is skipped instead of aborting the
         * call.
         */
        public final List<IdFriendInfo> parseList(JSONArray data) {
            Iterable<Integer> indices = RangesKt.until(0, data.length());
            ArrayList<IdFriendInfo> result = new ArrayList<>();
            Iterator<Integer> iterator = indices.iterator();

            while (iterator.hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                IdFriendInfo info = null;
                try {
                    // Makes the ParseException handler legal; the parsers called below do not declare it.
                    if (false) {
                        throw (ParseException) null;
                    }
                    // optJSONObject returns null for a non-object element, which is then skipped
                    // without throwing.
                    JSONObject object = data.optJSONObject(index);
                    if (object != null) {
                        info = new IdFriendInfo(object);
                    }
                } catch (JSONException e) {
                    StringBuilder message = AppUtils.newStringBuilder("JSON Parse error ");
                    message.append(e.getLocalizedMessage()).toString();
                } catch (ParseException e) {
                    StringBuilder message = AppUtils.newStringBuilder("JSON Parse error ");
                    message.append(e.getLocalizedMessage()).toString();
                }

                // info is still null after a caught exception or a non-object element, so such
                // indices add nothing.
                if (info != null) {
                    result.add(info);
                }
            }

            return result;
        }
    }
}
