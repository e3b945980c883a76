/*
 * Turns a list of friend rows into the full display list for the friends screen, led by an
 * AddAllFriendsRow built from the list size and the given flag.
 */
package app.ingame.friends.rows;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class FriendRowsBuilder {
    /**
     * One shared DividerRow instance fills every gap between friends.
     */
    public static final DividerRow spacerRow = new DividerRow(0, 1);

    // Header row first, then the friends with a spacer row before every friend but the first
    public static final List<ListRow> buildRows(List<FriendRow> friends, boolean friendsDidExist) {
        // For example, friends A, B and C give header, A, spacer, B, spacer, C: six rows, with a
        // count of 3 in the header. An empty list gives only the header, with a count of 0.
        List headerRows = CollectionsKt.listOf(new AddAllFriendsRow(friends.size(), friendsDidExist));
        Iterable indexedFriends = CollectionsKt.withIndex(friends);
        ArrayList friendRows = new ArrayList<>();
        for (IndexedValue indexed : (Iterable<IndexedValue>) indexedFriends) {
            CollectionsKt.addAll((Collection) friendRows, indexed.getIndex() == 0 ? (Iterable) CollectionsKt.listOf(indexed.getValue()) : (Iterable) CollectionsKt.listOf(new ListRow[]{spacerRow, (ListRow) indexed.getValue()}));
        }
        return CollectionsKt.plus((Collection) headerRows, (Iterable) friendRows);
    }
}
