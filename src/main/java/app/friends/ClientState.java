/*
 * Holds the set of in-game friend IDs already seen and converts it to and from a JSON object under
 * the key "seenInGameFriends". The JSON constructor reads that array into a set, and the
 * no-argument constructor starts from an empty set. toJson writes the set back as an array, so a
 * round trip keeps each string ID.
 */
package app.friends;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Client-side friends state that can be stored as JSON.
 */
public final class ClientState {
    /**
     * IDs of in-game friends that have already been seen.
     */
    public final Set<String> seenInGameFriends;

    /**
     * Bit 1 of flags selects the default. When it is set, the passed set is ignored and an empty
     * set is used, so ClientState(null, 1) is empty. For example, flags 3 also takes the default,
     * while flags 0 keeps the argument.
     */
    public ClientState(Set seenInGameFriends, int flags) {
        this((flags & 1) != 0 ? (Set) EmptySet.INSTANCE : seenInGameFriends);
    }

    public ClientState(JSONObject data) {
        this(parseSeenInGameFriends(data));
    }

    /**
     * Returns an empty set when the key is absent or is not an array, so the field is never null
     * after JSON parsing. Duplicates collapse in toSet: ["a","b","a"] becomes a two-element set.
     */
    private static Set<String> parseSeenInGameFriends(JSONObject data) {
        Set<String> seen = null;
        JSONArray array = data.optJSONArray("seenInGameFriends");
        if (array != null) {
            Iterable<Integer> indices = RangesKt.until(0, array.length());
            Collection<String> friends = new ArrayList<>();
            Iterator<Integer> iterator = indices.iterator();

            while (iterator.hasNext()) {
                // Indices run from 0 to length-1. A null from optString with a null fallback is
                // skipped rather than stored.
                String friend = array.optString(((IntIterator) iterator).nextInt(), null);
                if (friend != null) {
                    friends.add(friend);
                }
            }

            Set<String> friendSet = CollectionsKt.toSet(friends);
            if (friendSet != null) {
                seen = friendSet;
            }
        }

        if (seen == null) {
            seen = (Set) EmptySet.INSTANCE;
        }

        return seen;
    }

    /**
     * Passes flags 1 so the null argument is replaced by the empty set.
     */
    public ClientState() {
        this((Set) null, 1);
    }

    /**
     * Assigns the given set directly without copying it, so later changes to a mutable set passed
     * here show through.
     */
    public ClientState(Set<String> seenInGameFriends) {
        super();
        this.seenInGameFriends = seenInGameFriends;
    }

    /**
     * Writes each ID in the set's iteration order into one array. A JSONException is rethrown
     * through sneakyThrow, so callers see no declared checked exception.
     */
    public final JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            JSONArray seenFriendsArray = new JSONArray();
            Iterator<String> iterator = seenInGameFriends.iterator();
            while (iterator.hasNext()) {
                seenFriendsArray.put(iterator.next());
            }
            result.put("seenInGameFriends", seenFriendsArray);
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Two states are equal when their sets are equal; areEqual also treats two null sets as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ClientState) {
                ClientState other = (ClientState) o;
                if (Intrinsics.areEqual(seenInGameFriends, other.seenInGameFriends)) {
                    return true;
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

        // Uses the set's own hash, and 0 for a null set, to stay consistent with equals.
        if (seenInGameFriends != null) {
            return seenInGameFriends.hashCode();
        }
        return 0;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public final String toString() {
        return AppUtils.newStringBuilder("ClientState(seenInGameFriends=").
                append(seenInGameFriends).
                append(")").
                toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
