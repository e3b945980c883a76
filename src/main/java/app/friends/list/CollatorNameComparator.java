package app.friends.list;

import java.util.Comparator;

/**
 * Orders rows by name through the given comparator. A null name is compared as an empty string.
 */
public final class CollatorNameComparator<T> implements Comparator<T> {
    public CollatorNameComparator(Comparator comparator) {
        collator = comparator;
    }

    @Override
    public final int compare(T t, T t2) {
        Comparator comparator = collator;
        String name = ((FriendRow) t).getName();
        String first = name != null ? name : "";
        name = ((FriendRow) t2).getName();
        return comparator.compare(first, name != null ? name : "");
    }

    public final Comparator collator;
}
