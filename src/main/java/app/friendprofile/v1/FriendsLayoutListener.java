/*
 * Watches a view's layout and keeps the friends list's bottom padding equal to that view's height
 * plus offset. The padding is not changed inside the layout callback: a ScrollRestoreRunnable is
 * posted to the list so the change happens afterwards and the scroll position is kept.
 */
package app.friendprofile.v1;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.asset.ViewUtils;

import com.sellerex.id.R;

import kotlin.jvm.internal.Intrinsics;

public final class FriendsLayoutListener implements View.OnLayoutChangeListener {
    public final PublicProfileFriendsFragment fragment;
    public final int offset;

    public FriendsLayoutListener(PublicProfileFriendsFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView friendsList = (RecyclerView) this.fragment.findCachedViewById(R.id.friendsList);
        // Does nothing when the list view is not found in the fragment.
        if (friendsList != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "v");
            // Example: a view 120 px tall with offset 16 gives 136; if the list's bottom padding
            // is already 136, nothing is posted, so repeated layout passes queue no extra updates.
            int height = view.getHeight() + this.offset;
            // Apply the new padding after layout, only when it actually changed
            if (height != ViewUtils.getBottomPadding(friendsList)) {
                friendsList.post(new ScrollRestoreRunnable(friendsList, height));
            }
        }
    }
}
