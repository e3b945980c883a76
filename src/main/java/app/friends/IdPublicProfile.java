/*
 * Represents another user's profile, read only from JSON through the shared FACTORY instance, with
 * no serialization back. Factory.fromJson reads top-level fields and defaults the relationship to
 * Stranger when it is missing or unrecognized. It parses the connected systems against the
 * already-parsed available systems and attaches presence only when a "presence" object exists. Any
 * parse failure surfaces as the original exception, thrown unchecked.
 */
package app.friends;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdPublicProfile {
    @NonNull
    public final String scid;
    @Nullable
    public final String name;
    @Nullable
    public final String avatarImage;
    @Nullable
    public final String qrCodeUrl;
    @Nullable
    public final String universalLink;
    @NotNull
    public final FriendStatus relationship;
    @NotNull
    public final List<IdSystem> availableSystems;
    @NotNull
    public final List<IdConnectedSystem> connectedSystems;
    @Nullable
    public final IdPresenceStatus presence;
    /**
     * The single Factory instance, created in the static initializer at the end of the class.
     */
    public static final Factory FACTORY;

    public static final class Factory {
        @NotNull
        public final IdPublicProfile fromJson(@NotNull JSONObject json) {
            try {
                String scid = json.getString("scid");
                String name = optString(json, "name");
                String avatarImage = optString(json, "avatarImage");
                String qrCodeUrl = optString(json, "qrCodeURL");
                String universalLink = optString(json, "universalLink");
                JSONObject relationshipJson = json.optJSONObject("relationship");
                FriendStatus relationship;
                // Short-circuiting means parse runs only for a non-null object. Stranger is used
                // both when the key is missing and when parse returns null.
                if (relationshipJson == null || (relationship = FriendStatus.StatusParser.parse(relationshipJson)) == null) {
                    relationship = FriendStatus.Stranger.INSTANCE;
                }
                List<IdSystem> availableSystems = IdSystem.parser.parseList(json.getJSONArray("availableSystems"));
                // availableSystems must be parsed first, because the connected-system parser
                // receives that list.
                List<IdConnectedSystem> connectedSystems = IdConnectedSystem.parser.parseList(json.getJSONArray("connectedSystems"), availableSystems);
                JSONObject presenceJson = json.optJSONObject("presence");
                // Presence stays null when the key is absent or not a JSON object.
                IdPresenceStatus presence = presenceJson != null ? new IdPresenceStatus(presenceJson) : null;
                return new IdPublicProfile(scid, name, avatarImage, qrCodeUrl, universalLink, relationship, availableSystems, connectedSystems, presence);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public Factory() {}

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public IdPublicProfile(@java.lang.SuppressWarnings("NullableProblems") @NonNull String scid, @Nullable String name, @Nullable String avatarImage,
                            @Nullable String qrCodeUrl, @Nullable String universalLink,
                            @java.lang.SuppressWarnings("NullableProblems") @NotNull FriendStatus relationship, @java.lang.SuppressWarnings("NullableProblems") @NotNull List<IdSystem> availableSystems, @java.lang.SuppressWarnings("NullableProblems") @NotNull List<IdConnectedSystem> connectedSystems, @Nullable IdPresenceStatus presence) {
        this.scid = scid;
        this.name = name;
        this.avatarImage = avatarImage;
        this.qrCodeUrl = qrCodeUrl;
        this.universalLink = universalLink;
        this.relationship = relationship;
        this.availableSystems = availableSystems;
        this.connectedSystems = connectedSystems;
        this.presence = presence;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    // Returns the value for key if it is a string, otherwise null.
    @Nullable
    private static String optString(JSONObject json, String key) {
        // get throws JSONException for an absent key, which is turned into null below. A value
        // present but not a string, such as a number or JSONObject.NULL, also gives null.
        try {
            if (json.get(key) instanceof String) {
                return json.getString(key);
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if(this != o) {
            if(o instanceof IdPublicProfile) {
                IdPublicProfile other = (IdPublicProfile)o;
                // All nine fields take part, including relationship and the nullable presence.
                if(!Intrinsics.areEqual(this.scid, other.scid) || !Intrinsics.areEqual(this.name, other.name) || !Intrinsics.areEqual(this.avatarImage, other.avatarImage) || !Intrinsics.areEqual(this.qrCodeUrl, other.qrCodeUrl) || !Intrinsics.areEqual(this.universalLink, other.universalLink) || !Intrinsics.areEqual(this.relationship, other.relationship) || !Intrinsics.areEqual(this.availableSystems, other.availableSystems) || !Intrinsics.areEqual(this.connectedSystems, other.connectedSystems) || !Intrinsics.areEqual(this.presence, other.presence)) {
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
        // Combines the same fields as equals with the 31 multiplier, with presence added last
        // without a final multiply.
        int result = (scid != null?scid.hashCode():0) * 31;
        String name = this.name;
        result = (result + (name != null?name.hashCode():0)) * 31;
        String avatarImage = this.avatarImage;
        result = (result + (avatarImage != null?avatarImage.hashCode():0)) * 31;
        String qrCodeUrl = this.qrCodeUrl;
        result = (result + (qrCodeUrl != null?qrCodeUrl.hashCode():0)) * 31;
        String universalLink = this.universalLink;
        result = (result + (universalLink != null?universalLink.hashCode():0)) * 31;
        FriendStatus relationship = this.relationship;
        result = (result + (relationship != null?relationship.hashCode():0)) * 31;
        List<IdSystem> availableSystems = this.availableSystems;
        result = (result + (availableSystems != null?availableSystems.hashCode():0)) * 31;
        List<IdConnectedSystem> connectedSystems = this.connectedSystems;
        result = (result + (connectedSystems != null?connectedSystems.hashCode():0)) * 31;
        return result + (this.presence != null?this.presence.hashCode():0);
    }

    @Override
    public final String toString() {
        return "IdPublicProfile(scid=" + this.scid + ", name=" + this.name + ", avatarImage=" + this.avatarImage + ", qrCodeUrl=" + this.qrCodeUrl + ", universalLink=" + this.universalLink + ", relationship=" + this.relationship + ", availableSystems=" + this.availableSystems + ", connectedSystems=" + this.connectedSystems + ", presence=" + this.presence + ")";
    }

    static {
        // Runs once at class initialization so FACTORY is set before any caller can use it.
        Factory factory = new Factory();
        FACTORY = factory;
    }
}
