/*
 * Holds the user's own profile as immutable fields, built from a JSON object, written back out by
 * toJson, and sent through an Android Parcel by writeToParcel and CREATOR. Parsing is lenient for
 * the optional parts: the name and avatar sub-objects, the QR URL and both system arrays fall back
 * to null, the current time or an empty list. A missing scid, universalLink or forcedOfflineStatus
 * makes the JSON constructor throw JSONException. writeToParcel must write fields in the same
 * order IdProfileCreator reads them. Changes are made through copy and copyWithDefaults, which
 * build new instances.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.os.ParcelCompat;

import app.friends2.EntryContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public final class IdProfile implements EntryContract {

    @NonNull
    public final String scid;
    @Nullable
    public final String name;
    /**
     * The instant from which a name change is allowed, compared against the current time by
     * isNameChangeAllowed. The JSON constructor sets it to the parse time when no timestamp is
     * readable.
     */
    @NonNull
    public final Date nameChangeAllowed;
    @Nullable
    public final String avatarImage;
    @NonNull
    public final Date avatarChangeAllowed;
    @Nullable
    public final String qrCodeUrl;
    @NonNull
    public final String universalLink;
    public final boolean forcedOfflineStatus;
    /**
     * Holds the shared immutable Kotlin EmptyList when the JSON has no "availableSystems" array.
     */
    @NotNull
    public final List<IdSystem> availableSystems;
    /**
     * Keeps only the "system" strings of the JSON entries. The JSON constructor gives an immutable
     * empty list when the array is missing, and an ArrayList otherwise.
     */
    @NonNull
    public final List<String> connectedSystems;
    
    public IdProfile(@java.lang.SuppressWarnings("NullableProblems") @NonNull String scid, @Nullable String name, @java.lang.SuppressWarnings("NullableProblems") @NonNull Date nameChangeAllowed, @Nullable String avatarImage, @java.lang.SuppressWarnings("NullableProblems") @NonNull Date avatarChangeAllowed, @Nullable String qrCodeUrl, @java.lang.SuppressWarnings("NullableProblems") @NonNull String universalLink, boolean forcedOfflineStatus, @java.lang.SuppressWarnings("NullableProblems") @NotNull List<IdSystem> availableSystems, @java.lang.SuppressWarnings("NullableProblems") @NonNull List<String> connectedSystems) {
        this.scid = scid;
        this.name = name;
        this.nameChangeAllowed = nameChangeAllowed;
        this.avatarImage = avatarImage;
        this.avatarChangeAllowed = avatarChangeAllowed;
        this.qrCodeUrl = qrCodeUrl;
        this.universalLink = universalLink;
        this.forcedOfflineStatus = forcedOfflineStatus;
        this.availableSystems = availableSystems;
        this.connectedSystems = connectedSystems;
    }

    /**
     * Name and avatar come from nested objects, for example
     * {"name":{"name":"Ann","changeAllowed":1000}}. When "name" is absent, name is null and
     * nameChangeAllowed is the current time. getString and getBoolean throw JSONException for the
     * three required keys.
     */
    public IdProfile(JSONObject data) throws JSONException {
        this(data.getString("scid"),
          optString(data.optJSONObject("name"), "name"),
          optChangeAllowed(data.optJSONObject("name")),
          optString(data.optJSONObject("avatar"), "image"),
          optChangeAllowed(data.optJSONObject("avatar")),
          optString(data, "qrCodeURL"),
          data.getString("universalLink"),
          data.getBoolean("forcedOfflineStatus"),
          parseAvailableSystems(data.optJSONArray("availableSystems")),
          parseConnectedSystems(data.optJSONArray("connectedSystems")));
    }

    // Returns the value for key if it is a string, otherwise null.
    @Nullable
    private static String optString(@Nullable JSONObject json, String key) {
        // A missing sub-object arrives here as null from optJSONObject.
        if (json == null) {
            return null;
        }
        try {
            // get throws JSONException for an absent key, which is caught below. A non-string
            // value such as 42 or JSONObject.NULL yields null rather than a coerced string.
            if (json.get(key) instanceof String) {
                return json.getString(key);
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    // Falls back to the current time when no "changeAllowed" timestamp can be read.
    @NonNull
    private static Date optChangeAllowed(@Nullable JSONObject json) {
        if (json != null) {
            try {
                // getLong throws when the key is absent or its value cannot be read as a number,
                // so control falls through to the default.
                return new Date(json.getLong("changeAllowed"));
            } catch (JSONException e) {
                // no readable timestamp
            }
        }
        // Defaults to now, so isNameChangeAllowed returns true for such a profile.
        return new Date();
    }

    @NotNull
    private static List<IdSystem> parseAvailableSystems(@Nullable JSONArray array) throws JSONException {
        // A present array is parsed by IdSystem.parser, whose JSONException propagates to the JSON
        // constructor.
        return array != null ? IdSystem.parser.parseList(array) : (List) EmptyList.INSTANCE;
    }

    // Collects the "system" string of every entry that has one.
    @NonNull
    private static List<String> parseConnectedSystems(@Nullable JSONArray array) {
        if (array == null) {
            return (List) EmptyList.INSTANCE;
        }
        ArrayList<String> systems = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            // optJSONObject gives null for entries that are not objects, and optString then
            // returns null. For [{"system":"a"},"b",{"x":1}] only "a" is kept.
            String system = optString(array.optJSONObject(index), "system");
            if (system != null) {
                systems.add(system);
            }
        }
        return systems;
    }
    
    @NotNull
    public final IdProfile copy(@NonNull @java.lang.SuppressWarnings("NullableProblems") String scid, @Nullable final String name, @java.lang.SuppressWarnings("NullableProblems") @NonNull Date nameChangeAllowed, @Nullable final String avatarImage, @java.lang.SuppressWarnings("NullableProblems") @NonNull Date avatarChangeAllowed, @Nullable final String qrCodeUrl, @java.lang.SuppressWarnings("NullableProblems") @NonNull String universalLink, final boolean forcedOfflineStatus, @java.lang.SuppressWarnings("NullableProblems") @NotNull List<IdSystem> availableSystems, @java.lang.SuppressWarnings("NullableProblems") @NonNull List<String> connectedSystems) {
        // Values are passed through as they are, so the new instance shares the same Date and List
        // objects.
        return new IdProfile(scid, name, nameChangeAllowed, avatarImage, avatarChangeAllowed, qrCodeUrl, universalLink, forcedOfflineStatus, availableSystems, connectedSystems);
    }

    public final boolean isNameChangeAllowed() {
        // compareTo >= 0 means the current time is at or after the stored instant, so a value
        // equal to now already allows a change.
        return new Date().compareTo(this.nameChangeAllowed) >= 0;
    }

    public final boolean isDefaultProfile() {
        // True when either part is missing or empty. For example, name "Ann" with avatar "" counts
        // as default.
        return name == null || name.isEmpty()
          || avatarImage == null || avatarImage.isEmpty();
    }

    public final JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("scid", scid);

            // When name is null the whole "name" object is omitted, so parsing the output again
            // gives nameChangeAllowed the parse time instead of the stored value.
            if (name != null) {
                JSONObject profileName = new JSONObject();
                profileName.put("name", name);
                profileName.put("changeAllowed", nameChangeAllowed.getTime());
                json.put("name", profileName);
            }

            if (avatarImage != null) {
                JSONObject profileImage = new JSONObject();
                profileImage.put("image", avatarImage);
                profileImage.put("changeAllowed", avatarChangeAllowed.getTime());
                json.put("avatar", profileImage);
            }

            // putOpt skips a null value, so the key is absent and the parser reads it back as
            // null.
            json.putOpt("qrCodeURL", qrCodeUrl);
            json.put("universalLink", universalLink);
            json.put("forcedOfflineStatus", forcedOfflineStatus);

            JSONArray availableSystemsJson = new JSONArray();
            for (IdSystem it : availableSystems) {
                availableSystemsJson.put(it.toJson());
            }
            json.put("availableSystems", availableSystemsJson);

            JSONArray connectedSystemsJson = new JSONArray();
            for (String it : connectedSystems) {
                JSONObject value = new JSONObject();
                value.put("system", it);
                connectedSystemsJson.put(value);
            }
            json.put("connectedSystems", connectedSystemsJson);

            return json;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order and types of these writes must match createFromParcel in IdProfileCreator
        // exactly. Swapping two writes would silently misassign fields on read.
        dest.writeString(scid);
        dest.writeString(name);
        dest.writeLong(nameChangeAllowed.getTime());
        dest.writeString(avatarImage);
        dest.writeLong(avatarChangeAllowed.getTime());
        dest.writeString(qrCodeUrl);

        dest.writeString(universalLink);
        // The boolean goes through ParcelCompat, and the reader uses ParcelCompat.readBoolean to
        // match.
        ParcelCompat.writeBoolean(dest, forcedOfflineStatus);
        // The list is read back with createTypedArrayList(IdSystem.CREATOR), so IdSystem must
        // support parceling.
        dest.writeTypedList(availableSystems);
        dest.writeStringList(connectedSystems);
    }

    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            if(o instanceof IdProfile) {
                IdProfile other = (IdProfile)o;
                // All ten fields take part: Dates compare by millisecond value and Lists element
                // by element.
                if(!Intrinsics.areEqual(this.scid, other.scid) || !Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.nameChangeAllowed, other.nameChangeAllowed) || !Intrinsics.areEqual(this.avatarImage, other.avatarImage) || !Intrinsics.areEqual(this.avatarChangeAllowed, other.avatarChangeAllowed) || !Intrinsics.areEqual(this.qrCodeUrl, other.qrCodeUrl) || !Intrinsics.areEqual(this.universalLink, other.universalLink) || this.forcedOfflineStatus != other.forcedOfflineStatus || !Intrinsics.areEqual(this.availableSystems, other.availableSystems) || !Intrinsics.areEqual(this.connectedSystems, other.connectedSystems)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        String scid = this.scid;
        // Uses the same fields in the same order as equals with the 31 multiplier, so equal
        // profiles produce equal hashes.
        int result = (scid != null?scid.hashCode():0) * 31;
        String name = this.name;
        result = (result + (name != null?name.hashCode():0)) * 31;
        Date nameChangeAllowed = this.nameChangeAllowed;
        result = (result + (nameChangeAllowed != null?nameChangeAllowed.hashCode():0)) * 31;
        String avatarImage = this.avatarImage;
        result = (result + (avatarImage != null?avatarImage.hashCode():0)) * 31;
        Date avatarChangeAllowed = this.avatarChangeAllowed;
        result = (result + (avatarChangeAllowed != null?avatarChangeAllowed.hashCode():0)) * 31;
        String qrCodeUrl = this.qrCodeUrl;
        result = (result + (qrCodeUrl != null?qrCodeUrl.hashCode():0)) * 31;
        String universalLink = this.universalLink;
        result = (result + (universalLink != null?universalLink.hashCode():0)) * 31;
        result = (result + (this.forcedOfflineStatus? 1:0)) * 31;
        List<IdSystem> availableSystems = this.availableSystems;
        result = (result + (availableSystems != null?availableSystems.hashCode():0)) * 31;
        List<String> connectedSystems = this.connectedSystems;
        return result + (connectedSystems != null?connectedSystems.hashCode():0);
    }

    @Override
    public final String toString() {
        return "IdProfile(scid=" + this.scid + ", name=" + this.name + ", nameChangeAllowed=" + this.nameChangeAllowed + ", avatarImage=" + this.avatarImage + ", avatarChangeAllowed=" + this.avatarChangeAllowed + ", qrCodeURL=" + this.qrCodeUrl + ", universalLink=" + this.universalLink + ", forcedOfflineStatus=" + this.forcedOfflineStatus + ", availableSystems=" + this.availableSystems + ", connectedSystems=" + this.connectedSystems + ")";
    }

    /**
     * Android looks up this static field by name when recreating an IdProfile from a Parcel.
     */
    public static final Parcelable.Creator<IdProfile> CREATOR = new IdProfileCreator();

    // Each set bit of mask keeps the value of profile for the matching argument.
    public static IdProfile copyWithDefaults(IdProfile profile, String scid, String name, Date nameChangeAllowed, String avatarImage, Date avatarChangeAllowed, String qrCodeUrl, String universalLink, boolean forcedOfflineStatus, List availableSystems, List connectedSystems, int mask) {
        // Bit 0 (1) maps to scid, continuing in constructor order up to bit 9 (0x200), which maps
        // to connectedSystems. With mask 0x3 the result keeps the profile's scid and name and
        // takes every other value from the arguments.
        return profile.copy(((mask & 1) != 0)?profile.scid:scid, ((mask & 2) != 0)?profile.name:name, ((mask & 4) != 0)?profile.nameChangeAllowed:nameChangeAllowed, ((mask & 8) != 0)?profile.avatarImage:avatarImage, ((mask & 0x10) != 0)?profile.avatarChangeAllowed:avatarChangeAllowed, ((mask & 0x20) != 0)?profile.qrCodeUrl:qrCodeUrl, ((mask & 0x40) != 0)?profile.universalLink:universalLink, ((mask & 0x80) != 0)?profile.forcedOfflineStatus:forcedOfflineStatus, ((mask & 0x100) != 0)?profile.availableSystems:availableSystems, ((mask & 0x200) != 0)?profile.connectedSystems:connectedSystems);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the method
        // never returns.
        throw (T) thrown;
    }
}
