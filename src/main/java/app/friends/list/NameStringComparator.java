package app.friends.list;

import app.asset.ViewUtilsKt;

import java.util.Comparator;

/**
 * Orders friend rows by name through compareNullableStrings, so null names are passed to it as
 * they are. It is the last sort pass for invites, so its order decides before the collator pass.
 */
public final class NameStringComparator<T> implements Comparator<T> {
    public NameStringComparator() {
    }

    public static final NameStringComparator INSTANCE = new NameStringComparator();

    @Override
    public final int compare(T t, T t2) {
        return ViewUtilsKt.compareNullableStrings(((FriendRow) t).getName(), ((FriendRow) t2).getName());
    }
}
