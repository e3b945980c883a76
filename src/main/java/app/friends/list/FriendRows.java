/*
 * Builds flat row lists for the friends screen: flattenRows spreads one group into rows with
 * spacers between neighbours, insertBetween joins several groups with a separator row, and the two
 * index checks tell whether a position sits at the start or end of a list. Each helper builds and
 * returns a new list.
 */
package app.friends.list;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class FriendRows {
    /**
     * The one spacer object inserted by flattenRows, so every spacer in a result is this same
     * instance.
     */
    public static final DividerRow spacerRow = new DividerRow(0, 1);

    /**
     * The list is not read; only index zero counts as first.
     */
    public static final boolean isNotFirstIndex(List list, int i) {
        return i != 0;
    }

    public static final boolean isNotLastIndex(List list, int i) {
        // For an empty list size() - 1 is -1, so any index counts as not last.
        return i != list.size() - 1;
    }

    // Puts a spacer row before every row but the first
    public static final List<ListRow> flattenRows(List<? extends ListRow> list) {
        Iterable iterable = CollectionsKt.withIndex(list);
        ArrayList arrayList = new ArrayList<>();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Iterable rows;
            IndexedValue indexedValue = (IndexedValue) it.next();
            // For rows [A, B, C] the result is [A, spacer, B, spacer, C]; an empty input gives an
            // empty list.
            if (indexedValue.getIndex() == 0) {
                rows = CollectionsKt.listOf(indexedValue.getValue());
            } else {
                rows = CollectionsKt.listOf(new ListRow[]{spacerRow, (ListRow) indexedValue.getValue()});
            }
            CollectionsKt.addAll((Collection) arrayList, rows);
        }
        return arrayList;
    }

    // Joins the lists with the separator between each two of them
    public static final <T> List<T> insertBetween(List<? extends List<? extends T>> list, T separator) {
        Iterable iterable = CollectionsKt.withIndex(list);
        ArrayList arrayList = new ArrayList<>();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            IndexedValue indexedValue = (IndexedValue) it.next();
            // For groups [[A], [B, C]] and separator S the result is [A, S, B, C]; a separator is
            // added before every group but the first, even an empty one.
            CollectionsKt.addAll((Collection) arrayList, indexedValue.getIndex() == 0 ? (Iterable) (List) indexedValue.getValue()
                    : (Iterable) CollectionsKt.plus((Collection) CollectionsKt.listOf(separator), (Iterable) indexedValue.getValue()));
        }
        return arrayList;
    }
}
