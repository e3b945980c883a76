/*
 * Packs the given rows as old rows into a DiffResult whose new rows are null, with the diff
 * computed by AppUtils.calculateDiff and FriendsDiffCallback when invoke is called.
 */
package app.friendprofile.v1;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.util.AppUtils;

import java.util.List;

public final class ListRowsDiff extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final List rows;

    @Override
    public final Object invoke() {
        List oldRows;
        return new DiffResult(oldRows = rows, null,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, oldRows, null,
                        "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }

    public ListRowsDiff(List list) {
        super(0);
        rows = list;
    }
}
