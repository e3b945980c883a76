package app.friendprofile.v1;

import app.util.AppUtils;

import java.util.Comparator;

/**
 * Orders FriendEntry values by name with AppUtils.compareNullableStrings, which receives null
 * names unchanged.
 */
public final class NameComparator<T> implements Comparator {
    public static final NameComparator instance = new NameComparator<>();

    @Override
    public final int compare(Object first, Object second) {
        FriendEntry firstEntry = (FriendEntry) first;
        FriendEntry secondEntry = (FriendEntry) second;
        return AppUtils.compareNullableStrings(firstEntry.name, secondEntry.name);
    }
}
