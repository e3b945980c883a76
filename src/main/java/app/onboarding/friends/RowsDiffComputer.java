/*
 * Deferred computation that replaces a list of rows with a single error row for the given error.
 * It returns the old rows, the one-row new list and the diff between them, calculated with the
 * friends diff callback.
 */
package app.onboarding.friends;

import app.util.AppUtils;
import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;
import app.friends2.NormalizedError;
import app.friends2.ErrorRow;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RowsDiffComputer extends Lambda<DiffResult> implements Function0<DiffResult> {
   public final NormalizedError error;
   public final List oldRows;

   public RowsDiffComputer(NormalizedError error, List oldRows) {
      super(0);
      this.error = error;
      this.oldRows = oldRows;
   }

   @Override
   public final DiffResult invoke() {
      // The new list always holds exactly one row, whatever the old list contained.
      List newRows = CollectionsKt.listOf(new ErrorRow(error));
      List oldRows;
      return new DiffResult(oldRows = this.oldRows, newRows,
            AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, newRows, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
   }
}
