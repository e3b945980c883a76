/*
 * Holds which systems are available and which are connected, built either from a JSON object or
 * from two ready-made lists. The JSON constructor never fails on a missing array or a malformed
 * element: it yields an empty list or skips the element. toJson writes the same shape back,
 * wrapping each connected system name in an object under "system". writeToParcel writes the
 * available list and then the connected list, and IdInfoCreator reads them back in that same order
 * through the list constructor.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.friends2.EntryContract;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry for the IdInfo
 *
 * availableSystems: systems that can be connected
 * connectedSystems: connected systems
 *
 * JSON: {"availableSystems":[],"connectedSystems":[]}
 */
public final class IdInfo implements EntryContract {
    /**
     * Parcel looks up this static field by name to rebuild instances, and all of the reading is
     * done by IdInfoCreator.
     */
    public static final Parcelable.Creator<IdInfo> CREATOR = new IdInfoCreator();
    public final List<IdSystem> availableSystems;
    public final List<String> connectedSystems;

    public IdInfo(final @NonNull JSONObject data) throws JSONException {
        final List<IdSystem> availableSystems;
        final JSONArray availableSystemsJson = data.optJSONArray("availableSystems");

        if(availableSystemsJson == null) {
            // An absent or non-array "availableSystems" gives an immutable empty list, so callers
            // must not add to the lists of a JSON-built instance.
            availableSystems = Collections.emptyList();
        } else {
            availableSystems = new ArrayList<>();

            for(int i = 0; i < availableSystemsJson.length(); i++) {
                final JSONObject json = availableSystemsJson.optJSONObject(i);

                // Elements that are not objects are skipped, so [{...}, 5, null] yields one
                // IdSystem.
                if(json != null) {
                    availableSystems.add(new IdSystem(json));
                }
            }
        }

        final List<String> connectedSystems;
        final JSONArray connectedSystemsJson = data.optJSONArray("connectedSystems");

        if(connectedSystemsJson == null) {
            connectedSystems = Collections.emptyList();
        } else {
            connectedSystems = new ArrayList<>();

            for(int i = 0; i < connectedSystemsJson.length(); i++) {
                final JSONObject json = connectedSystemsJson.optJSONObject(i);
                String value = null;

                // entries without a string "system" value are skipped
                if(json != null) {
                    try {
                        // get throws when the key is absent, and the catch leaves value null, so
                        // {"system":3} and {} are both skipped while {"system":"x"} adds "x".
                        value = json.get("system") instanceof String ? json.getString("system") : null;
                    } catch (JSONException ignored) {
                    }
                }

                if(value != null) {
                    connectedSystems.add(value);
                }
            }
        }

        this.availableSystems = availableSystems;
        this.connectedSystems = connectedSystems;
    }

    /**
     * Stores the given lists without copying them, so later changes to a list passed in show
     * through this instance.
     */
    public IdInfo(final @NonNull List<IdSystem> availableSystems, final @NonNull List<String> connectedSystems) {
        this.availableSystems = availableSystems;
        this.connectedSystems = connectedSystems;
    }

    /**
     * Writes each connected system as {"system": name}, the form the JSON constructor reads back,
     * so connectedSystems survives a round trip through toJson.
     */
    public @NonNull JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        final JSONArray availableSystemsJson = new JSONArray();

        for(IdSystem availableSystem : availableSystems) {
            availableSystemsJson.put(availableSystem.toJson());
        }

        json.put("availableSystems", availableSystemsJson);

        final JSONArray connectedSystemsJson = new JSONArray();

        for(String connectedSystem : connectedSystems) {
            final JSONObject connectedSystemJson = new JSONObject();

            connectedSystemJson.put("system", connectedSystem);
            connectedSystemsJson.put(connectedSystemJson);
        }

        json.put("connectedSystems", connectedSystemsJson);

        return json;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final @NonNull Parcel dest, final int flags) {
        // The write order must match the read order in IdInfoCreator, where the typed list comes
        // first and the string list second.
        dest.writeTypedList(availableSystems);
        dest.writeStringList(connectedSystems);
    }

    @Override
    public boolean equals(final @Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof IdInfo)) return false;

        final IdInfo other = (IdInfo) o;

        // Intrinsics.areEqual is a null-safe equals, and List equality is element-wise and
        // order-sensitive, so the same systems listed in a different order compare unequal.
        return Intrinsics.areEqual(availableSystems, other.availableSystems) &&
                Intrinsics.areEqual(connectedSystems, other.connectedSystems);
    }

    @Override
    public int hashCode() {
        // Folds both list hashes with the factor 31 and treats null as 0, matching the fields that
        // equals compares.
        int result = availableSystems != null ? availableSystems.hashCode() : 0;

        result = 31 * result + (connectedSystems != null ? connectedSystems.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = AppUtils.newStringBuilder("IdInfo(availableSystems=");

        sb.append(availableSystems);
        sb.append(", connectedSystems=").append(connectedSystems);
        sb.append(")");
        return sb.toString();
    }
}
