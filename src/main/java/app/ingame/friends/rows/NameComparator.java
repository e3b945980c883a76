/*
 * Orders two FriendRow items by name through a null-aware string comparison. It is the middle of
 * the three sorts in RowsDiffBuilder.
 */
package app.ingame.friends.rows;

import app.asset.ViewUtilsKt;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator<>();

    @Override
    public final int compare(Object a, Object b) {
        FriendRow first = (FriendRow) a;
        FriendRow second = (FriendRow) b;
        // Because the sorts are stable, this order wins over the collator order, which then only
        // breaks ties between names this comparison finds equal.
        return ViewUtilsKt.compareNullableStrings(first.name, second.name);
    }
}
