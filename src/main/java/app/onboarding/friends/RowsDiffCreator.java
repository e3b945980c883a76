/*
 * Deferred computation that wraps the stored rows in a DiffResult with no new list. Its diff is
 * calculated by the friends diff callback from those rows against null.
 */
package app.onboarding.friends;

import app.util.AppUtils;
import app.friends2.DiffResult;
import app.friends2.FriendsDiffCallback;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RowsDiffCreator extends Lambda implements Function0 {
   public final List rows;

   @Override
   public final Object invoke() {
      List oldRows;
      return new DiffResult(oldRows = rows, null,
            AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, null, "DiffUtil.calculateDiff(R\u2026create(oldRows, newRows))"));
   }

   public RowsDiffCreator(List rows) {
      super(0);
      this.rows = rows;
   }
}
