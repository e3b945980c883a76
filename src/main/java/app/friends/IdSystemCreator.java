package app.friends;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdSystemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        kotlin.d.b.j.b(source, "source");
        kotlin.d.b.j.b(source, "parcel");
        String name = source.readString();
        if (name == null) {
            kotlin.d.b.j.a();
        }
        // Java evaluates the arguments left to right, so the two link reads follow the order used
        // by writeToParcel.
        return new IdSystem(name, source.readString(), source.readString());
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdSystem[i];
    }
}
