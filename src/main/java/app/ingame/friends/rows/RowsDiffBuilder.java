/*
 * Builds the displayed row list and its diff off the UI thread. The input friend rows are marked
 * seen from the client state, sorted, passed to FriendRowsBuilder with the add-all state, and
 * diffed against the previous rows. The result carries the old list so FriendsStateCallback can
 * reject stale results.
 */
package app.ingame.friends.rows;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.friends2.ListRow;
import app.util.AppUtils;

import com.sellerex.id.SupercellId;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RowsDiffBuilder extends Lambda<DiffResult> implements Function0<DiffResult> {
    public final List oldRows;
    public final List newRows;
    public final Set addedNames;

    @Override
    public final DiffResult invoke() {
        // A non-empty input always keeps friendsDidExist true. Only an empty input inherits the
        // value from the previous add-all row.
        boolean empty = this.newRows.isEmpty();
        boolean friendsDidExist = true;
        // With no rows left, keep the "all added" state only if the previous add-all row had it
        if (empty) {
            Iterable previousRows = this.oldRows;
            ListRow found;
            if (previousRows != null) {
                Iterator iterator = previousRows.iterator();
                // The loop finds the first AddAllFriendsRow among the old rows, or null when there
                // is none.
                while (true) {
                    Object row;
                    if (iterator.hasNext()) {
                        row = iterator.next();
                        if (!((ListRow) row instanceof AddAllFriendsRow)) {
                            continue;
                        }
                    } else {
                        row = null;
                    }
                    found = (ListRow) row;
                    break;
                }
            } else {
                found = null;
            }
            AddAllFriendsRow addAllRow = (AddAllFriendsRow) (!(found instanceof AddAllFriendsRow) ? null : found);
            // No earlier add-all row, or one with friendsDidExist false, gives false. For example,
            // a first load with zero friends shows "none to add", while emptying the list after an
            // add-all that had rows keeps "all added".
            if (addAllRow != null ? !addAllRow.friendsDidExist : true) {
                friendsDidExist = false;
            }
        }

        Iterable newRows = this.newRows;
        Collection rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newRows, 10));
        for (FriendRow friend : (Iterable<FriendRow>) newRows) {
            // Every input item must be a FriendRow. A row whose scid is in the seen set is copied
            // with the last flag true, and the others keep their flag.
            if (addedNames.contains(friend.scid)) {
                friend = friend.copy(friend.scid, friend.name, friend.avatarUrl, friend.gameNickname, friend.relationship, true);
            }
            rows.add(friend);
        }

        Collator collator = SupercellId.INSTANCE.getSharedServices$supercellId_release().getGame().getCollator();
        // There are three stable sorts, and the last is the primary key: unseen rows first, then
        // the null-aware name order, then the game collator's order.
        List<ListRow> sortedRows = FriendRowsBuilder.buildRows(CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) CollectionsKt.sortedWith((Iterable) rows, (Comparator) new CollatorNameComparator(collator)),
                (Comparator) NameComparator.INSTANCE), (Comparator) PendingFirstComparator.INSTANCE), friendsDidExist);
        List previousRows;
        // The diff goes from the old rows, which may be null on the first load, to the sorted
        // rows. The same old list is stored for the staleness check.
        return new DiffResult(previousRows = this.oldRows, sortedRows,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, previousRows, sortedRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }

    public RowsDiffBuilder(List oldRows, List newRows, Set addedNames) {
        super(0);
        this.oldRows = oldRows;
        this.newRows = newRows;
        this.addedNames = addedNames;
    }
}
