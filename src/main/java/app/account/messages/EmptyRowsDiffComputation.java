/*
 * Zero-argument function that pairs its stored row list with a null new list, computes their diff
 * through AppUtils.calculateDiff with the FriendsDiffCallback companion, and returns all three in
 * a DiffResult.
 */
package app.account.messages;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.util.AppUtils;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyRowsDiffComputation extends Lambda implements Function0 {
    public final List rows;

    public EmptyRowsDiffComputation(List list) {
        super(0);
        this.rows = list;
    }

    @Override
    public final Object invoke() {
        List list = this.rows;
        return new DiffResult(list, null,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, list, null, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
