/*
 * Handles the add action on a friend row: it first records an "Add" click under "Public Profile
 * Friends" analytics, then hands the row to the fragment's sendFriendRequest.
 */
package app.friendprofile.v1;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.friends2.ListRow;

import com.sellerex.id.SupercellId;

public final class AddFriendClickListener implements View.OnClickListener {
    public final PublicProfileFriendsFragment.ProfileFriendsAdapter adapter;
    public final ListRow item;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile Friends", "click", "Add", null, false, 24);
        // item is cast to FriendRow, so this listener must only be attached to friend rows.
        adapter.fragment.sendFriendRequest((FriendRow) item);
    }

    public AddFriendClickListener(PublicProfileFriendsFragment.ProfileFriendsAdapter friendsAdapter, ListRow listRow, int i) {
        this.adapter = friendsAdapter;
        this.item = listRow;
    }
}
