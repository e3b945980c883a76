/*
 * Keeps the messages list's bottom padding equal to the observed view's height plus a fixed extra
 * padding, and re-applies it whenever a layout of that view leaves the two out of step.
 */
package app.account.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.asset.ViewUtils;

import com.sellerex.id.R;

public final class MessagesLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int bottomPadding;
    public final FriendRequestsFragment fragment;

    public MessagesLayoutChangeListener(FriendRequestsFragment fragment, int bottomPadding) {
        this.fragment = fragment;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        final RecyclerView recyclerView = (RecyclerView) fragment.findChildView(R.id.messagesList);
        if (recyclerView != null) {
            final int desiredOffset = v.getHeight() + bottomPadding;
            // For example, a height of 120 and a padding of 16 give 136; if the list already has
            // 136, nothing is posted. Posting moves the padding change out of the running layout
            // pass.
            if(desiredOffset != ViewUtils.getBottomPadding(recyclerView)) {
                recyclerView.post(new ScrollPositionRestorer(recyclerView, desiredOffset));
            }
        }
    }
}
