package app.friends.list;

import app.asset.ViewUtilsKt;

import java.util.Comparator;

/**
 * Orders friend rows by name through compareNullableStrings. As the middle friends sort pass, its
 * order wins over the collator pass, and status grouping wins over it.
 */
public final class SortedNameComparator<T> implements Comparator<T> {
    public SortedNameComparator() {
    }

    public static final SortedNameComparator INSTANCE = new SortedNameComparator();

    @Override
    public final int compare(T t, T t2) {
        return ViewUtilsKt.compareNullableStrings(((FriendRow) t).getName(), ((FriendRow) t2).getName());
    }
}
