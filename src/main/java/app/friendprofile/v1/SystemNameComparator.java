/*
 * Orders connected systems by their game's comparable name, ignoring case; updateRows uses it to
 * sort the rows.
 */
package app.friendprofile.v1;

import java.util.Comparator;

import app.asset.ViewUtilsKt;
import app.friends.IdConnectedSystem;

import kotlin.text.StringsKt;

public final class SystemNameComparator<T> implements Comparator<Object> {
    public static final SystemNameComparator INSTANCE = new SystemNameComparator();

    public final int compareNames(IdConnectedSystem a, IdConnectedSystem b) {
        // The true argument makes the string comparison ignore case.
        return StringsKt.compareTo(ViewUtilsKt.getComparableName(a.game), ViewUtilsKt.getComparableName(b.game), true);
    }

    @Override
    public final int compare(final Object my, final Object o2) {
        // Both arguments are cast, so anything other than an IdConnectedSystem throws
        // ClassCastException.
        return compareNames((IdConnectedSystem) my, (IdConnectedSystem) o2);
    }
}
