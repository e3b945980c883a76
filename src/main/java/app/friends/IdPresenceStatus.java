/*
 * Pairs a required system name with an optional username, built from JSON or from two strings. It
 * is parcelled as two strings, which PresenceStatusCreator reads back in the same order, and
 * equality compares both fields.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.friends2.EntryContract;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * username is null if not provided as a string
 *
 * JSON: {"system":"...","username":"..."}
 */
public final class IdPresenceStatus implements EntryContract {
    public static final Parcelable.Creator<IdPresenceStatus> CREATOR = new PresenceStatusCreator();
    public final String system;
    public final String username;

    public IdPresenceStatus(final @NonNull JSONObject jsonObject) throws JSONException {
        // An absent "system" throws a JSONException out of the constructor.
        final String system = jsonObject.getString("system");
        String username = null;

        try {
            // get throws on a missing key, and the catch makes that null, as it does for
            // non-string values.
            username = jsonObject.get("username") instanceof String ? jsonObject.getString("username") : null;
        } catch (JSONException ignored) {
        }

        this.system = system;
        this.username = username;
    }

    /**
     * Accepts a null username, and PresenceStatusCreator uses this constructor.
     */
    public IdPresenceStatus(final @NonNull String system, final @Nullable String username) {
        this.system = system;
        this.username = username;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final @NonNull Parcel dest, final int flags) {
        // writeString accepts null, so a null username survives the round trip, and system must
        // come first to match the reader.
        dest.writeString(system);
        dest.writeString(username);
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof IdPresenceStatus)) return false;

        final IdPresenceStatus other = (IdPresenceStatus) o;

        // Two null usernames compare equal here.
        return Intrinsics.areEqual(system, other.system) &&
                Intrinsics.areEqual(username, other.username);
    }

    @Override
    public int hashCode() {
        int result = system != null ? system.hashCode() : 0;

        result = 31 * result + (username != null ? username.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newStringBuilder("IdPresenceStatus(system=");

        sb.append(system);
        sb.append(", username=");
        sb.append(username).append(")");
        return sb.toString();
    }
}
