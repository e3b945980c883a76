package app.friendprofile.v1;

import app.asset.ViewUtilsKt;

import java.util.Comparator;

/**
 * Orders FriendRow values by name with AppUtils.compareNullableStrings, which receives null
 * names unchanged.
 */
public final class NameComparator<T> implements Comparator {
    public static final NameComparator instance = new NameComparator<>();

    @Override
    public final int compare(Object first, Object second) {
        FriendRow firstEntry = (FriendRow) first;
        FriendRow secondEntry = (FriendRow) second;
        return ViewUtilsKt.compareNullableStrings(firstEntry.name, secondEntry.name);
    }
}
