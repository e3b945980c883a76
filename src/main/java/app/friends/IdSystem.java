/*
 * Describes an external identity system by name, with an optional Android app-store link and an
 * optional deep link. It is built from JSON, written back to JSON, and passed through Parcels. The
 * JSON constructor requires "system". A missing or non-string link, or a missing "appStoreLinks"
 * object, becomes null rather than an error. toJson writes the same keys back, leaving out null
 * links, so parsing its output gives an equal object. writeToParcel and IdSystemCreator share a
 * fixed field order. parseList drops array elements that are not JSON objects.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

import app.friends2.EntryContract;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IntIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdSystem implements EntryContract {

    /**
     * Required; the two links are the only nullable fields.
     */
    public final String name;
    public final String appStoreLink;
    public final String deepLink;

    /**
     * Creator that rebuilds instances from a Parcel; it must read fields in the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator<IdSystem> CREATOR = new IdSystemCreator();

    public static final IdSystemParser parser = new IdSystemParser(null);

    public IdSystem(JSONObject data) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
        String system = data.getString("system");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) system, "data.getString(\"system\")");
        // optJSONObject returns null when the key is absent or not an object, which leaves the
        // link null.
        JSONObject appStoreLinks = data.optJSONObject("appStoreLinks");
        String appStoreLink = null;
        if (appStoreLinks != null) {
            try {
                // get throws when "android" is absent, and that is caught. A non-string value such
                // as a number also yields null instead of being converted.
                appStoreLink = appStoreLinks.get("android") instanceof String ? appStoreLinks.getString("android") : null;
            } catch (JSONException unused) {
                // A missing entry leaves the link unset
            }
        }
        String deepLink = null;
        try {
            // A JSON null or a non-string value is not a String, so the deep link stays null.
            if (data.get("deeplink") instanceof String) {
                deepLink = data.getString("deeplink");
            }
        } catch (JSONException unused) {
            // A missing entry leaves the link unset
        }
        // getString above has already thrown on a missing "system", so this only guards against
        // null.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(system, "name");
        this.name = system;
        this.appStoreLink = appStoreLink;
        this.deepLink = deepLink;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("system", this.name);
        // The "appStoreLinks" wrapper is written only when a link exists, matching the
        // constructor's treatment of a missing object as null.
        if (this.appStoreLink != null) {
            JSONObject links = new JSONObject();
            links.put("android", this.appStoreLink);
            json.put("appStoreLinks", links);
        }
        // putOpt skips a null value, so the key is absent, and the constructor reads an absent key
        // back as null.
        json.putOpt("deeplink", this.deepLink);
        return json;
    }

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dest, "dest");
        // The order is name, appStoreLink, deepLink; IdSystemCreator reads in the same order.
        dest.writeString(this.name);
        dest.writeString(this.appStoreLink);
        dest.writeString(this.deepLink);
    }

    public static final class IdSystemParser {
        public IdSystemParser(kotlin.jvm.internal.DefaultConstructorMarker g) {
        }

        public final List<IdSystem> parseList(JSONArray data) {
            try {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
                Iterable<Integer> iterable = kotlin.ranges.RangesKt.until(0, data.length());
                List<IdSystem> destList = new ArrayList<>();
                Iterator<Integer> iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    IdSystem idSystem;
                    // Non-object elements come back as null and are dropped. For example,
                    // [{"system":"x"}, 5] gives one entry, but an object lacking "system" throws
                    // out of parseList.
                    JSONObject entry = data.optJSONObject(((IntIterator) iterator).nextInt());
                    if (entry != null) {
                        idSystem = new IdSystem(entry);
                    } else {
                        idSystem = null;
                    }
                    if (idSystem != null) {
                        destList.add(idSystem);
                    }
                }
                return destList;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof IdSystem && kotlin.jvm.internal.Intrinsics.areEqual(this.name, ((IdSystem) other).name) && kotlin.jvm.internal.Intrinsics.areEqual(this.appStoreLink, ((IdSystem) other).appStoreLink) && kotlin.jvm.internal.Intrinsics.areEqual(this.deepLink, ((IdSystem) other).deepLink));
    }

    @Override
    public final int hashCode() {
        // Combines name, appStoreLink and deepLink in that order, matching equals, with a null
        // link hashing as 0.
        return ((((this.name != null ? this.name.hashCode() : 0) * 31) + (this.appStoreLink != null ? this.appStoreLink.hashCode() : 0)) * 31) + (this.deepLink != null ? this.deepLink.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return AppUtils.appendBoth(AppUtils.newStringBuilder("IdSystem(name=").append(this.name).append(", appStoreLink=").append(this.appStoreLink).append(", deepLink="), this.deepLink, ")");
    }

    /**
     * Used when rebuilding from a Parcel; only name is checked for null.
     */
    public IdSystem(final String name, final String appStoreLink, final String deepLink) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.appStoreLink = appStoreLink;
        this.deepLink = deepLink;
    }

    public final String getAppStoreLink() {
        return appStoreLink;
    }
}
