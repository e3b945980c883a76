package app.friends.list;

import java.util.Comparator;

/**
 * Orders rows by tag through the given comparator. A null tag is compared as an empty string.
 */
public final class CollatorNameComparator<T> implements Comparator<T> {
    public CollatorNameComparator(Comparator comparator) {
        collator = comparator;
    }

    @Override
    public final int compare(T t, T t2) {
        Comparator comparator = collator;
        String tag = ((FriendRow) t).getTag();
        String first = tag != null ? tag : "";
        tag = ((FriendRow) t2).getTag();
        return comparator.compare(first, tag != null ? tag : "");
    }

    public final Comparator collator;
}
