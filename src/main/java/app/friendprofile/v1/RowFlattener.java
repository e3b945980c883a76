package app.friendprofile.v1;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.a.ae;

public final class RowFlattener {
    /**
     * One shared instance, so every divider in every flattened list is the same object.
     */
    public static final DividerRow divider = new DividerRow(0, 1);

    // Puts a divider before every entry except the first one
    public static final List<ListRow> flattenRows(List<FriendEntry> entries) {
        Iterable indexedEntries = kotlin.a.m.j(entries);
        ArrayList rows = new ArrayList<>();
        for (ae indexedEntry : (Iterable<ae>) indexedEntries) {
            // Index 0 adds only the entry, and every later index adds the divider and then the
            // entry. Two entries give entry, divider, entry.
            kotlin.a.m.a((Collection) rows,
                    indexedEntry.a == 0 ? (Iterable) kotlin.a.m.a(indexedEntry.b)
                            : (Iterable) kotlin.a.m.a(new ListRow[]{RowFlattener.divider, (ListRow) indexedEntry.b}));
        }
        return rows;
    }
}
