/*
 * Posted task that sets a RecyclerView's top padding to a given value while keeping the list's
 * scroll position. It saves the layout manager's state before the change and restores it
 * afterwards.
 */
package app.onboarding.friends;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import app.asset.ViewUtils;

public final class ScrollRestoringRunnable implements Runnable {
   public final RecyclerView recyclerView;
   public final int paddingTop;

   public ScrollRestoringRunnable(RecyclerView recyclerView, int paddingTop) {
      this.recyclerView = recyclerView;
      this.paddingTop = paddingTop;
   }

   @Override
   public final void run() {
      // Keep the scroll position while the top padding changes.
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
      ViewUtils.setPaddingTop(recyclerView, paddingTop);
      // The layout manager is fetched again rather than reused. If it is null, the restore is
      // skipped but the new padding still applies.
      RecyclerView.LayoutManager layoutManager1 = recyclerView.getLayoutManager();
      if (layoutManager1 != null) {
         layoutManager1.onRestoreInstanceState(state);
      }
   }
}
