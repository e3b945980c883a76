/*
 * Expands a group of FriendRow entries into list rows by placing a divider between neighbouring
 * entries.
 */
package app.friendprofile.v1;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.IndexedValue;
import kotlin.collections.CollectionsKt;

public final class RowFlattener {
    /**
     * One DividerRow instance is shared by every divider slot in every list built here.
     */
    public static final DividerRow divider = new DividerRow(0, 1);

    // Puts a divider before every entry except the first one
    public static final List<ListRow> flattenRows(List<FriendRow> entries) {
        Iterable indexedEntries = CollectionsKt.withIndex(entries);
        ArrayList rows = new ArrayList<>();
        // For example, [A, B, C] becomes [A, divider, B, divider, C]. An empty group gives an
        // empty list, and a single entry gives just that entry.
        for (IndexedValue indexedEntry : (Iterable<IndexedValue>) indexedEntries) {
            CollectionsKt.addAll((Collection) rows,
                    indexedEntry.getIndex() == 0 ? (Iterable) CollectionsKt.listOf(indexedEntry.getValue())
                            : (Iterable) CollectionsKt.listOf(new ListRow[]{RowFlattener.divider, (ListRow) indexedEntry.getValue()}));
        }
        return rows;
    }
}
