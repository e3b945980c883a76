/*
 * The FAQ entry pushed from the profile-v1 settings page (and, with loggedIn false, from the
 * authentication screen when useProfileV1 is set): the same FAQ page as FaqScreen.
 */
package app.lazy.services;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;

import app.settings.general.FaqScreen;

public final class FaqFragment extends FaqScreen {
    public static final Parcelable.Creator<FaqFragment> CREATOR = new Parcelable.Creator<FaqFragment>() {
        @Override
        public FaqFragment createFromParcel(Parcel source) {
            return new FaqFragment(ParcelCompat.readBoolean(source));
        }

        @Override
        public FaqFragment[] newArray(int size) {
            return new FaqFragment[size];
        }
    };

    public FaqFragment(boolean loggedIn) {
        super(loggedIn);
    }
}
