/*
 * Rebuilds an IdInfo from a Parcel by reading the typed list of available systems and then the
 * string list of connected systems, the order in which IdInfo.writeToParcel writes them.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class IdInfoCreator implements Parcelable.Creator<IdInfo> {
    @Override
    public final @NonNull IdInfo createFromParcel(final @NonNull Parcel parcel) {
        final ArrayList<IdSystem> availableSystems = parcel.createTypedArrayList(IdSystem.CREATOR);

        // createTypedArrayList returns null when a null list was written, and that case aborts
        // here rather than building an IdInfo with null lists.
        if(availableSystems == null) {
            throw new NullPointerException();
        }

        final ArrayList<String> connectedSystems = parcel.createStringArrayList();

        if(connectedSystems == null) {
            throw new NullPointerException();
        }

        return new IdInfo(availableSystems, connectedSystems);
    }

    @Override
    public final @NonNull IdInfo[] newArray(int size) {
        return new IdInfo[size];
    }
}
