/*
 * Marker type that requires a Parcelable implementation and adds no members.
 */
package app.friends2;

import android.os.Parcelable;

public interface EntryContract extends Parcelable {
}
