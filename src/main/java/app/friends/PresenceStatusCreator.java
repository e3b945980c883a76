/*
 * Rebuilds an IdPresenceStatus from a Parcel, reading system and then username, the order used by
 * writeToParcel.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class PresenceStatusCreator implements Parcelable.Creator<IdPresenceStatus> {
    @Override
    public final @NonNull IdPresenceStatus createFromParcel(final @NonNull Parcel parcel) {
        final String system = parcel.readString();
        final String username = parcel.readString();

        // Only system is checked, so a null username passes through while a null system aborts.
        if(system == null) {
            throw new NullPointerException();
        }

        return new IdPresenceStatus(system, username);
    }

    @Override
    public final @NonNull IdPresenceStatus[] newArray(int size) {
        return new IdPresenceStatus[size];
    }
}
