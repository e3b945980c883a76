/*
 * Parcelable creator for the editor page: each parcel yields a newly constructed
 * ProfilePicEditorPage without reading any data from it, and newArray makes a null-filled array of
 * the requested size.
 */
package app.profile.picture;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return new ProfilePicEditorFragment.ProfilePicEditorPage();
    }

    @Override
    public final Object[] newArray(int i) {
        return new ProfilePicEditorFragment.ProfilePicEditorPage[i];
    }
}
