/*
 * Interleaves a row list with a single shared divider row.
 */
package app.account.messages;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class RowFlattener {
    /**
     * One instance serves every inserted divider, so all dividers in a result are the same object.
     */
    public static final DividerRow PLACEHOLDER_ROW = new DividerRow(0, 1);

    // Puts a divider row before every row but the first.
    public static final List<ListRow> flattenRows(List<? extends ListRow> list) {
        // For example, [A, B, C] becomes [A, D, B, D, C] with D this divider; an empty list gives
        // an empty list and [A] gives [A].
        Iterable iterable = CollectionsKt.withIndex(list);
        ArrayList arrayList = new ArrayList<>();
        for (IndexedValue indexedValue : (Iterable<IndexedValue>) iterable) {
            CollectionsKt.addAll((Collection) arrayList,
                    indexedValue.getIndex() == 0 ? (Iterable) CollectionsKt.listOf(indexedValue.getValue())
                            : (Iterable) CollectionsKt.listOf(new ListRow[]{PLACEHOLDER_ROW, (ListRow) indexedValue.getValue()}));
        }
        return arrayList;
    }
}
