/*
 * Replaces the rows on screen with a single ErrorRow for the given NormalizedError. Like the other
 * row-diff functions here, it does its work in invoke: it diffs the old rows against that one-row
 * list with AppUtils.calculateDiff and FriendsDiffCallback, and returns old rows, new rows and
 * diff together.
 */
package app.friendprofile.v1;

import app.friends2.DiffResult;
import app.friends2.ErrorRow;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;
import app.util.AppUtils;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ProfileRowsDiff extends kotlin.jvm.internal.Lambda<DiffResult> implements kotlin.jvm.functions.Function0<DiffResult> {
    public final NormalizedError error;
    public final List oldRows;

    public ProfileRowsDiff(NormalizedError error, List list) {
        super(0);
        this.error = error;
        oldRows = list;
    }

    @Override
    public final DiffResult invoke() {
        List newRows = CollectionsKt.listOf(new ErrorRow(error));
        List oldRows;
        return new DiffResult(oldRows = this.oldRows, newRows,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, oldRows, newRows,
                        "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
