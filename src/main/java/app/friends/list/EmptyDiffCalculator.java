/*
 * Builds a list update whose new rows are null, diffed against the rows captured when the task was
 * created. StateChangeHandler queues it for results that are neither success nor failure.
 */
package app.friends.list;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.util.AppUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyDiffCalculator extends Lambda implements Function0 {
    public final List oldRows;

    // Clears the rows, which shows the progress bar again
    @Override
    public final Object invoke() {
        List rows = this.oldRows;
        return new DiffResult(rows, null, AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, rows, null, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }

    public EmptyDiffCalculator(List oldRows) {
        super(0);
        this.oldRows = oldRows;
    }
}
