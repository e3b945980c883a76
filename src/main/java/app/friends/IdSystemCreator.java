/*
 * Rebuilds an IdSystem from a Parcel by reading name, app-store link and deep link in the order
 * IdSystem.writeToParcel wrote them.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdSystemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "source");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(source, "parcel");
        String name = source.readString();
        // name is required, so a null read from the parcel throws instead of building an invalid
        // object.
        if (name == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return new IdSystem(name, source.readString(), source.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array needed when Parcelable arrays are unmarshalled.
        return new IdSystem[i];
    }
}
