/*
 * Rebuilds a TabbedSubPageConfig from a parcel without reading from it. This works because the
 * config writes nothing to the parcel and its constructor restores its only field, isTabbed, to
 * true. newArray creates arrays of that config type.
 */
package app.settings.general;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        Intrinsics.checkParameterIsNotNull(source, "parcel");
        return new TabbedSubPageFragment.TabbedSubPageConfig();
    }

    @Override
    public final Object[] newArray(int size) {
        return new TabbedSubPageFragment.TabbedSubPageConfig[size];
    }
}
