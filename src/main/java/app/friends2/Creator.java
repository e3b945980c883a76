/*
 * Rebuilds a NormalizedError from a parcel by reading five strings in the order
 * NormalizedError.writeToParcel writes them: the title, text and button keys, then the two halves
 * of the optional replacement pair.
 */
package app.friends2;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class Creator implements Parcelable.Creator<NormalizedError> {
    @Override
    public final NormalizedError createFromParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "source");
        String titleKey = parcel.readString();
        // The three keys are required, so a null read here throws NullPointerException instead of
        // building an error with a missing key.
        if (titleKey == null) {
            Intrinsics.throwNpe();
        }
        String textKey = parcel.readString();
        if (textKey == null) {
            Intrinsics.throwNpe();
        }
        String buttonKey = parcel.readString();
        if (buttonKey == null) {
            Intrinsics.throwNpe();
        }
        String replacementFirst = parcel.readString();
        String replacementSecond = parcel.readString();
        Pair<String, String> textReplacement = null;
        // The pair is rebuilt only when both halves are present; writeToParcel writes two nulls
        // when there is no replacement.
        if (!(replacementFirst == null || replacementSecond == null)) {
            textReplacement = new Pair<>(replacementFirst, replacementSecond);
        }
        return new NormalizedError(titleKey, textKey, buttonKey, textReplacement);
    }

    @Override
    public final NormalizedError[] newArray(int i) {
        return new NormalizedError[i];
    }
}
