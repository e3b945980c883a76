/*
 * Deferred, argument-free computation that swaps the given rows for a single ErrorRow built from
 * the stored error. When invoked, it diffs the old rows against that one-row list with
 * FriendsDiffCallback. It returns a DiffResult bundling the old rows, the new rows and the
 * DiffUtil result.
 */
package app.ingame.friends.rows;

import android.support.v7.util.DiffUtil;

import app.friends2.DiffResult;
import app.friends2.ErrorRow;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class DiffResultLoader extends Lambda<DiffResult> implements Function0<DiffResult> {
    public final NormalizedError source;
    public final List rows;

    public DiffResultLoader(NormalizedError source, List rows) {
        // Passes 0 to Lambda as the arity, matching Function0.
        super(0);
        this.source = source;
        this.rows = rows;
    }

    @Override
    @NotNull
    public final DiffResult invoke() {
        // The new list always has exactly one row: the error row.
        List newRows = CollectionsKt.listOf(new ErrorRow(this.source));
        List oldRows = this.rows;
        DiffUtil.DiffResult diffResult = app.util.AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, newRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))");
        return new DiffResult(oldRows, newRows, diffResult);
    }
}
