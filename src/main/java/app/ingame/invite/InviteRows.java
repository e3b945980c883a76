package app.ingame.invite;

import app.friends2.DividerRow;
import app.friends2.ListRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.a.ae;
import kotlin.a.m;

public final class InviteRows {
    /**
     * One divider instance is reused at every divider position.
     */
    public static final DividerRow divider = new DividerRow(0, 1);

    public static final List<ListRow> buildRows(List<InviteRow> list) {
        boolean allSent = true;
        // An empty list leaves allSent true, so invite-all shows disabled when there are no
        // friends.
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
        Iterable indexed = m.j(m.d(m.a(new AddAllInvitesRow(list.size(), allSent)), list));
        ArrayList<ListRow> rows = new ArrayList<>();
        for (ae entry : (Iterable<ae>) indexed) {
            // Example: friends [A, B] become [invite-all, divider, A, divider, B].
            m.a((Collection) rows, entry.a == 0 ? (Iterable) m.a(entry.b) : (Iterable) m.a(new ListRow[]{divider, (ListRow) entry.b}));
        }
        return rows;
    }
}
