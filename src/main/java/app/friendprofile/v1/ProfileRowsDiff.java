package app.friendprofile.v1;

import app.friends2.DiffResult;
import app.id.core.friends2.ErrorRow;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;
import app.util.list.diff.DiffCalculator;

import java.util.List;

/**
 * Replaces all current rows with a single ErrorRow for the given error and diffs oldRows against
 * that one-row list.
 */
public final class ProfileRowsDiff extends kotlin.d.b.k implements kotlin.d.a.a_2<DiffResult> {
    public final NormalizedError error;
    public final List oldRows;

    public ProfileRowsDiff(NormalizedError error, List list) {
        super(0);
        this.error = error;
        oldRows = list;
    }

    @Override
    public final DiffResult invoke() {
        List newRows = kotlin.a.m.a(new ErrorRow(error));
        List oldRows;
        return new DiffResult(oldRows = this.oldRows, newRows,
                DiffCalculator.calculateDiff(FriendsDiffCallback.callback, oldRows, newRows,
                        "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
