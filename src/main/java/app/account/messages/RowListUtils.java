/*
 * Builds a flat row list from entry rows, sharing one spacer row instance between all gaps.
 */
package app.account.messages;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class RowListUtils {
  public static final DividerRow spacerRow = new DividerRow(0, 1);

  // Puts a spacer row in front of every row except the first one.
  public static final List<ListRow> flattenRows(List<? extends ListRow> rows) {
    Collection destination = new ArrayList();
    for (IndexedValue item : CollectionsKt.withIndex(rows)) {
      // Example: rows A, B, C become A, spacer, B, spacer, C; an empty list gives an empty list.
      Iterable rowsToAdd = item.getIndex() == 0 ? CollectionsKt.listOf(item.getValue()) : CollectionsKt.listOf(new ListRow[]{spacerRow, (ListRow) item.getValue()});
      CollectionsKt.addAll(destination, rowsToAdd);
    }
    return (List)destination;
  }
}
