/*
 * Rebuilds a PublicProfileFragment.BackStackEntry from a Parcel. It reads the four strings, then
 * the relationship and presence, each with its own class's loader, then the dialog flag, in the
 * order writeToParcel wrote them. newArray returns a typed array of the requested size.
 */
package app.friendprofile.v1;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;

import app.friends.FriendStatus;
import app.friends.IdPresenceStatus;

public final class BackStackEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String profileId = parcel.readString();
        String scid = parcel.readString();
        String nickname = parcel.readString();
        String avatarUrl = parcel.readString();
        FriendStatus friendStatus = (FriendStatus) parcel.readParcelable(FriendStatus.class.getClassLoader());
        IdPresenceStatus idPresenceStatus = (IdPresenceStatus) parcel.readParcelable(IdPresenceStatus.class.getClassLoader());
        boolean openAddFriendDialog = ParcelCompat.readBoolean(parcel);
        return new PublicProfileFragment.BackStackEntry(profileId, scid, nickname, avatarUrl, friendStatus, idPresenceStatus, openAddFriendDialog);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicProfileFragment.BackStackEntry[size];
    }
}
