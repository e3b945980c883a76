/*
 * Builds the displayed list from plain friend rows: a header AddAllInvitesRow carrying the friend
 * count and whether all invites are sent, then each friend preceded by one shared divider
 * instance.
 */
package app.ingame.invite;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.IndexedValue;
import kotlin.collections.CollectionsKt;

public final class InviteRows {
    public static final DividerRow divider = new DividerRow(0, 1);

    public static final List<ListRow> buildRows(List<InviteRow> list) {
        boolean allSent = true;
        // An empty list skips the scan and leaves allSent true, so with no friends the header is
        // built as already sent.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<InviteRow> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().inviteSent) {
                    allSent = false;
                    break;
                }
            }
        }
        // The invite-all row comes first; every following row is preceded by a divider.
        Iterable indexed = CollectionsKt.withIndex(CollectionsKt.plus(CollectionsKt.listOf(new AddAllInvitesRow(list.size(), allSent)), list));
        ArrayList<ListRow> rows = new ArrayList<>();
        for (IndexedValue entry : (Iterable<IndexedValue>) indexed) {
            // Example: friends A and B give header, divider, A, divider, B, five rows in all,
            // while the header's count stays 2.
            CollectionsKt.addAll((Collection) rows, entry.getIndex() == 0 ? (Iterable) CollectionsKt.listOf(entry.getValue()) : (Iterable) CollectionsKt.listOf(new ListRow[]{divider, (ListRow) entry.getValue()}));
        }
        return rows;
    }
}
