package app.friendprofile.v1;

import java.util.Comparator;

/**
 * Orders FriendRow values by name with the supplied comparator, treating a null name as an empty
 * string.
 */
public final class NameCollatorComparator<T> implements Comparator<T> {
    public final Comparator collator;

    @Override
    public final int compare(T first, T second) {
        Comparator collator = this.collator;
        String firstName = ((FriendRow) first).name;
        String firstKey = firstName == null ? "" : firstName;
        String secondName = ((FriendRow) second).name;
        return collator.compare(firstKey, secondName == null ? "" : secondName);
    }

    public NameCollatorComparator(Comparator comparator) {
        collator = comparator;
    }
}
