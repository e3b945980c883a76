/*
 * The final sort key in RowsDiffBuilder. Because the sort is stable, it groups rows by the seen
 * flag and keeps the name order within each group.
 */
package app.ingame.friends.rows;

import java.util.Comparator;

public final class PendingFirstComparator<T> implements Comparator {
    public static final PendingFirstComparator INSTANCE = new PendingFirstComparator<>();

    // Unseen friends sort before seen ones
    @Override
    public final int compare(Object a, Object b) {
        FriendRow first = (FriendRow) a;
        FriendRow second = (FriendRow) b;
        // Seen against unseen gives 1, unseen against seen gives -1, and equal flags give 0. For
        // example, [Ann (seen), Bob (unseen)] becomes [Bob, Ann].
        return first.seen && !second.seen ? 1 : (!first.seen && second.seen ? -1 : 0);
    }
}
