/*
 * Compares two FriendRow items by name with a delegate comparator, in practice the game's
 * Collator. It is the first of the three sorts in RowsDiffBuilder.
 */
package app.ingame.friends.rows;

import java.util.Comparator;

public final class CollatorNameComparator<T> implements Comparator<T> {
    public final Comparator delegate;

    @Override
    public final int compare(T first, T second) {
        Comparator comparator = this.delegate;
        String firstName = ((FriendRow) first).name;
        // A null name is compared as the empty string. For example, null against "Bob" becomes
        // compare("", "Bob"), so nameless rows are kept together rather than causing a failure.
        String firstKey = firstName == null ? "" : firstName;
        String secondName = ((FriendRow) second).name;
        return comparator.compare(firstKey, secondName == null ? "" : secondName);
    }

    public CollatorNameComparator(Comparator delegate) {
        this.delegate = delegate;
    }
}
