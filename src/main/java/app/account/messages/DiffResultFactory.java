/*
 * Builds the diff between the current rows and a new set. The new rows are sorted newest first,
 * flattened by RowFlattener, and diffed against the old rows with the friends diff callback.
 */
package app.account.messages;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.util.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiffResultFactory extends Lambda<DiffResult> implements Function0<DiffResult> {
    public final List newRows;
    public final List oldRows;

    public DiffResultFactory(List newRows, List oldRows) {
        super(0);
        this.newRows = newRows;
        this.oldRows = oldRows;
    }

    @Override
    public final DiffResult invoke() {
        List newRows = RowFlattener.flattenRows((List) CollectionsKt.sortedWith((Iterable) this.newRows, new ByRelationshipComparator()));

        List oldRows = this.oldRows;
        // The old list is kept by reference because RowsUpdateHandler compares it by identity with
        // the fragment's current rows.
        return new DiffResult(oldRows, newRows,
                AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, newRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
