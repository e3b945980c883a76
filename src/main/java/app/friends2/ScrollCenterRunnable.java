/*
 * Each run builds a fresh CenteringSmoothScroller aimed at position and starts it through the
 * list's current layout manager, so the list must have a layout manager when this runs.
 */
package app.friends2;

import android.support.v7.widget.RecyclerView;

/**
 * Smooth-scrolls the list so that the item at position ends centred.
 */
public final class ScrollCenterRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public ScrollCenterRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        CenteringSmoothScroller scroller = new CenteringSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(scroller);
    }
}
