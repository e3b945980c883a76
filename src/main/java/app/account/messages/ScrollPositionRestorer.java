/*
 * Applies a new bottom padding to a RecyclerView from a posted task. The layout manager's state is
 * saved before the change and restored after it.
 */
package app.account.messages;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import app.asset.ViewUtils;

public final class ScrollPositionRestorer implements Runnable {
    public final int offset;
    public final RecyclerView view;

    public ScrollPositionRestorer(RecyclerView recyclerView, int offset) {
        this.view = recyclerView;
        this.offset = offset;
    }

    @Override
    public void run() {
        // Keeps the scroll position while the bottom padding changes.
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        Parcelable savedState = layoutManager != null ? layoutManager.onSaveInstanceState() : null;

        ViewUtils.setBottomPadding(view, offset);

        // The layout manager is read again after the padding change; with none, the saved state is
        // null and restore is skipped.
        RecyclerView.LayoutManager layoutManager2 = view.getLayoutManager();
        if (layoutManager2 != null) {
            layoutManager2.onRestoreInstanceState(savedState);
        }
    }
}
