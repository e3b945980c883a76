/*
 * Parcelable creator for ProfileFragment.ProfileSavedState: it rebuilds entries through the Parcel
 * constructor and allocates arrays of the requested size.
 */
package app.friends.list;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ProfileFragment.ProfileSavedState(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProfileFragment.ProfileSavedState[size];
    }
}
