/*
 * Lets Android's parcel machinery rebuild tutorial back stack entries and make arrays of them. The
 * entry's single flag is read back as a boolean.
 */
package app.tutorial;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;

/**
 * Rebuilds TutorialFragment.TutorialBackStackEntry from a parcel: its one value, isFirstPage.
 */
public final class BackStackEntryCreator implements Parcelable.Creator<TutorialFragment.TutorialBackStackEntry> {
    @Override
    public final TutorialFragment.TutorialBackStackEntry createFromParcel(Parcel source) {
        // The parcel must hold this boolean at its current read position, in the place the entry's
        // writer put it.
        return new TutorialFragment.TutorialBackStackEntry(ParcelCompat.readBoolean(source));
    }

    @Override
    public final TutorialFragment.TutorialBackStackEntry[] newArray(int size) {
        return new TutorialFragment.TutorialBackStackEntry[size];
    }
}
