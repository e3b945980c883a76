/*
 * Rebuilds an IdProfile from a Parcel and is the object behind IdProfile.CREATOR. It reads fields
 * in exactly the order IdProfile.writeToParcel writes them. scid, universalLink and both lists are
 * required, and a null read for any of them throws NullPointerException through
 * Intrinsics.throwNpe.
 */
package app.friends;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelCompat;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("all")
public final class IdProfileCreator implements Parcelable.Creator {

    @NotNull
    @Override
    public final Object createFromParcel(@NotNull Parcel source) {
        String scid = source.readString();
        if(scid == null) {
            Intrinsics.throwNpe();
        }
        String name = source.readString();
        // Dates are restored from the millisecond values written by getTime.
        Date nameChangeAllowed = new Date(source.readLong());
        String avatarImage = source.readString();
        Date avatarChangeAllowed = new Date(source.readLong());
        String qrCodeUrl = source.readString();
        String universalLink = source.readString();
        if(universalLink == null) {
            Intrinsics.throwNpe();
        }

        boolean forcedOfflineStatus = ParcelCompat.readBoolean(source);
        // IdSystem.CREATOR recreates each element written by writeTypedList.
        ArrayList availableSystems = source.createTypedArrayList(IdSystem.CREATOR);
        if(availableSystems == null) {
            Intrinsics.throwNpe();
        }

        ArrayList<String> connectedSystems = source.createStringArrayList();
        if(connectedSystems == null) {
            Intrinsics.throwNpe();
        }

        return new IdProfile(scid, name, nameChangeAllowed, avatarImage, avatarChangeAllowed, qrCodeUrl, universalLink, forcedOfflineStatus, availableSystems, connectedSystems);
    }

    @NotNull
    @Override
    public final Object[] newArray(int size) {
        return new IdProfile[size];
    }
}
