/*
 * Applies a new bottom padding to a RecyclerView while keeping its scroll position, by saving the
 * layout manager's state before the change and restoring it afterwards.
 */
package app.friendprofile.v1;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import app.asset.ViewUtils;

public final class ScrollRestoreRunnable implements Runnable {
    public final RecyclerView view;
    public final int height;

    @Override
    public final void run() {
        RecyclerView.LayoutManager lm1 = this.view.getLayoutManager();
        // Captured before the padding changes; stays null when no layout manager is set.
        Parcelable savedState = lm1 != null ? lm1.onSaveInstanceState() : null;

        ViewUtils.setBottomPadding(this.view, this.height);

        // Restore the scroll position lost by the padding change
        RecyclerView.LayoutManager lm2 = this.view.getLayoutManager();
        // The layout manager is read again instead of reusing lm1, and the restore is skipped when
        // none is set.
        if (lm2 != null) lm2.onRestoreInstanceState(savedState);
    }

    public ScrollRestoreRunnable(RecyclerView view, int height) {
        this.view = view;
        this.height = height;
    }
}
