/*
 * Deferred, argument-free computation that diffs the stored rows against a null new list through
 * FriendsDiffCallback. It returns a DiffResult holding the old rows, null as the new rows, and the
 * DiffUtil result. Unlike DiffResultLoader, it supplies no replacement rows.
 */
package app.ingame.friends.rows;

import android.support.v7.util.DiffUtil;

import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SimpleDiffResultLoader extends Lambda implements Function0 {
    public final List rows;

    public SimpleDiffResultLoader(List rows) {
        super(0);
        this.rows = rows;
    }

    public final Object invoke() {
        List oldRows = this.rows;
        DiffUtil.DiffResult diffResult = app.util.AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, null, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))");
        return new DiffResult(oldRows, null, diffResult);
    }
}
