/*
 * Rebuilds InviteToPlayConfig entries from a Parcel for the navigation stack; since the config
 * writes nothing to its parcel, each call returns a fresh default instance and newArray only sizes
 * an empty array.
 */
package app.ingame.invite;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigCreator implements Parcelable.Creator<InviteToPlayFragment.InviteToPlayConfig> {
    @Override
    public final InviteToPlayFragment.InviteToPlayConfig createFromParcel(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        return new InviteToPlayFragment.InviteToPlayConfig();
    }

    @Override
    public final InviteToPlayFragment.InviteToPlayConfig[] newArray(int size) {
        return new InviteToPlayFragment.InviteToPlayConfig[size];
    }
}
