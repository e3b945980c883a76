/*
 * Reacts to layout changes of the parent's toolbar container by keeping the games content frame's
 * top offset equal to the toolbar's height plus a fixed offset.
 */
package app.friendprofile.v1;

import android.view.View;
import android.widget.FrameLayout;

import app.asset.ViewUtils;

import com.sellerex.id.R;

public final class ToolbarLayoutListener implements View.OnLayoutChangeListener {
    public final int offset;
    public final PublicProfileGamesFragment owner;

    public ToolbarLayoutListener(final PublicProfileGamesFragment owner, final int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
        // This is null once the fragment's view is gone, and then the change is ignored.
        final FrameLayout frameLayout = (FrameLayout) this.owner.findCachedViewById(R.id.games_content);
        if (frameLayout != null) {
            // An update is posted only on a mismatch, so a layout pass that leaves the height
            // unchanged queues nothing.
            if (view.getHeight() + this.offset != ViewUtils.getTopOffset((View) frameLayout)) {
                // Posting defers the offset change until after the current layout pass.
                frameLayout.post((Runnable) new LayoutHeightRunnable(frameLayout, this, view));
            }
        }
    }
}
