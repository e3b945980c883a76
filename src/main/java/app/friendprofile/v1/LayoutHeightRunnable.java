/*
 * Deferred task that sets the games content frame's top offset to the toolbar view's height plus
 * the listener's offset; ToolbarLayoutListener posts it when the two differ.
 */
package app.friendprofile.v1;

import android.view.View;
import android.widget.FrameLayout;

import app.asset.ViewUtils;

public final class LayoutHeightRunnable implements Runnable {
    public final FrameLayout layout;
    public final ToolbarLayoutListener listener;
    public final View view;

    public LayoutHeightRunnable(final FrameLayout layout, final ToolbarLayoutListener listener, final View view) {
        this.layout = layout;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        final FrameLayout layout = this.layout;
        // The height is read when the task runs, not when it was posted, so it reflects the latest
        // layout.
        ViewUtils.setTopOffset((View) layout, (int) (this.view.getHeight() + this.listener.offset));
    }
}
