/*
 * Builds one connected-system entry from a JSON object. It matches the object's "system" name
 * against a caller-supplied list of IdSystem values, then reads an optional username, progress
 * list and deep link. The nested parser turns a JSON array of such objects into a list in array
 * order. A non-object element or an unknown system aborts the whole list with an exception.
 * Equality, hashing and the string form all cover the same four fields.
 */
package app.friends;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Information on a system connected to something.
 */
public final class IdConnectedSystem {
    /**
     * Shared parser instance; the marker argument only selects the public constructor.
     */
    public static final IdConnectedSystemParser parser = new IdConnectedSystemParser((DefaultConstructorMarker) null);

    /**
     * Game played on this connected system.
     */
    public final IdSystem game;

    /**
     * Username on the given connected system.
     */
    public final String username;

    /**
     * Games progress on the given connected system.
     */
    public final List<String> progress;

    /**
     * Deep link URL for the game progress on the connected system.
     */
    public final String linkUrl;

    /**
     * Requires a "system" string, since getString throws JSONException otherwise. The first
     * IdSystem in availableSystems whose name equals that string is used, and no match throws
     * NoSuchElementException.
     */
    public IdConnectedSystem(JSONObject jsonObject, List<IdSystem> availableSystems) throws JSONException {
        super();
        String systemName = jsonObject.getString("system");
        IdSystem game = null;

        for (IdSystem system : availableSystems) {
            if (Intrinsics.areEqual(system.name, systemName)) {
                game = system;
                break;
            }
        }

        if (game != null) {
            String username;
            try {
                // get throws when "username" is missing, and the catch turns that into null. A
                // present value that is not a String, such as a number, also gives null.
                username = jsonObject.get("username") instanceof String ? jsonObject.getString("username") : null;
            } catch (JSONException e) {
                username = null;
            }

            List<String> progressList = null;
            // Progress stays null when the key is absent or is not an array, which differs from an
            // empty array giving an empty list. An entry for which optString returns null becomes
            // an empty string, so positions are kept: a three-entry array gives three strings.
            JSONArray progress = jsonObject.optJSONArray("progress");
            if (progress != null) {
                Iterable<Integer> indices = RangesKt.until(0, progress.length());
                // collectionSizeOrDefault uses the iterable's size only if it is a Collection,
                // otherwise 10, as the initial capacity.
                ArrayList<String> values = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                Iterator<Integer> iterator = indices.iterator();
                while (iterator.hasNext()) {
                    int index = ((IntIterator) iterator).nextInt();
                    String value;
                    if ((value = progress.optString(index, null)) == null) {
                        value = "";
                    }

                    values.add(value);
                }

                progressList = values;
            }

            String linkUrl;
            try {
                // Same rule as username: a missing or non-string "deeplink" gives null.
                linkUrl = jsonObject.get("deeplink") instanceof String ? jsonObject.getString("deeplink") : null;
            } catch (JSONException e) {
                linkUrl = null;
            }

            this.game = game;
            this.username = username;
            this.progress = progressList;
            this.linkUrl = linkUrl;
        } else {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof IdConnectedSystem) {
                IdConnectedSystem other = (IdConnectedSystem) o;
                if (Intrinsics.areEqual(game, other.game) &&
                        Intrinsics.areEqual(username, other.username) &&
                        Intrinsics.areEqual(progress, other.progress) &&
                        Intrinsics.areEqual(linkUrl, other.linkUrl)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        // Combines the four fields with the multiplier 31, null counting as 0, so objects that are
        // equal under equals hash alike.
        int result = game != null ? game.hashCode() : 0;
        result = 31 * result + (username != null ? username.hashCode() : 0);
        result = 31 * result + (progress != null ? progress.hashCode() : 0);
        result = 31 * result + (linkUrl != null ? linkUrl.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return AppUtils.appendBoth(AppUtils.newStringBuilder("IdConnectedSystem(game=").
                append(game).
                append(", username=").
                append(username).
                append(", progress=").
                append(progress).
                append(", linkUrl="), linkUrl, ")");
    }

    public static final class IdConnectedSystemParser {
        private IdConnectedSystemParser() {
        }

        public IdConnectedSystemParser(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Parses elements in index order. getJSONObject throws for a non-object element and the
         * constructor throws for an unknown system, so one bad element fails the whole call
         * instead of being skipped.
         */
        public final List<IdConnectedSystem> parseList(JSONArray data, List<IdSystem> availableSystems)
                throws JSONException {
            Iterable<Integer> indices = RangesKt.until(0, data.length());
            ArrayList<IdConnectedSystem> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator<Integer> iterator = indices.iterator();

            while (iterator.hasNext()) {
                JSONObject jsonObject = data.getJSONObject(((IntIterator) iterator).nextInt());
                result.add(new IdConnectedSystem(jsonObject, availableSystems));
            }

            return result;
        }
    }
}
