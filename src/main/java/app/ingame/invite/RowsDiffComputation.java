/*
 * Background work for submitRows: expands the InviteRow list into the full displayed list with
 * header and dividers, then diffs it against the rows captured at submission with
 * FriendsDiffCallback, returning both lists with the result so RowsUpdateHandler can check they
 * still apply.
 */
package app.ingame.invite;

import app.util.AppUtils;
import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.friends2.ListRow;

import java.util.List;

import kotlin.jvm.internal.Lambda;

public final class RowsDiffComputation extends Lambda implements kotlin.jvm.functions.Function0 {
    public final List<InviteRow> inviteRows;
    public final List<? extends ListRow> oldRows;

    @Override
    public final Object invoke() {
        List<ListRow> newRows = InviteRows.buildRows(this.inviteRows);
        List<? extends ListRow> list = this.oldRows;
        return new DiffResult(list, newRows, AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, list, newRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }

    public RowsDiffComputation(List<InviteRow> inviteRows, List<? extends ListRow> oldRows) {
        super(0);
        this.inviteRows = inviteRows;
        this.oldRows = oldRows;
    }
}
