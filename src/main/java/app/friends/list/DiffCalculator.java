/*
 * Builds the list update for a failed friends fetch: a one-element list holding an error row for
 * the given error, the rows it replaces, and the DiffUtil result between the two.
 */
package app.friends.list;

import android.support.v7.util.DiffUtil;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;
import app.util.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiffCalculator extends Lambda<DiffResult> implements Function0<DiffResult> {
    public final NormalizedError error;
    public final List oldRows;

    public DiffCalculator(NormalizedError error, List oldRows) {
        super(0);
        this.error = error;
        this.oldRows = oldRows;
    }

    // Replaces the current rows with a single error row
    @Override
    public final DiffResult invoke() {
        List newRows = CollectionsKt.listOf(new app.friends2.ErrorRow(this.error));
        List rows = this.oldRows;
        // oldRows is null before anything has loaded and is passed through as is, so
        // RowsUpdateHandler can check the result against the rows it was diffed from.
        DiffUtil.DiffResult diff = AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, rows, newRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))");
        return new DiffResult(rows, newRows, diff);
    }
}
