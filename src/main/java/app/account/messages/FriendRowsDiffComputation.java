/*
 * Zero-argument function that diffs the stored row list against a one-element list holding an
 * ErrorRow built from the stored NormalizedError, and returns both lists and the diff in a
 * DiffResult.
 */
package app.account.messages;

import app.friends2.DiffResult;
import app.friends2.ErrorRow;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;
import app.util.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FriendRowsDiffComputation extends Lambda<DiffResult> implements Function0<DiffResult> {
    /**
     * The error that the ErrorRow built in invoke wraps.
     */
    public final NormalizedError account;
    /**
     * Goes into the first slot of both DiffResult and the diff call, with the error row list in
     * the second.
     */
    public final List newRows;

    public FriendRowsDiffComputation(NormalizedError normalizedError, List list) {
        super(0);
        this.account = normalizedError;
        this.newRows = list;
    }

    @Override
    public final DiffResult invoke() {
        List list2 = CollectionsKt.listOf(new ErrorRow(this.account));
        List list = this.newRows;
        return new DiffResult(list, list2,
                AppUtils.calculateDiff(FriendsDiffCallback.Companion, list, list2, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
    }
}
