/*
 * Handles the per-row Add button. It takes the clicked friend out of the fragment's list at once,
 * before any network result. It then either accepts that friend's pending request or sends a new
 * one. Failures go to LoadErrorHandler, which gets a weak reference to the fragment and the
 * friend.
 */
package app.ingame.friends.rows;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.friends.FriendStatus;
import app.friends2.ListRow;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class AddFriendClickListener implements View.OnClickListener {
    public final InGameFriendsFragment.FriendsAdapter adapter;
    public final ListRow friend;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game Friends", "click", "Add",
                null, false, 24);
        InGameFriendsFragment fragment = adapter.fragment;
        FriendRow friend = (FriendRow) this.friend;
        // When friends is still null there is no list to prune, but the request is still made
        // below.
        Iterable rows = fragment.friends;
        if (rows != null) {
            ArrayList friendRows = new ArrayList<>();
            // Rows that are not FriendRow, such as the add-all or error rows, are dropped here.
            // updateRows accepts only friend rows and rebuilds the other rows itself.
            for (ListRow row : (Iterable<ListRow>) rows) {
                if (!(row instanceof FriendRow)) {
                    row = null;
                }
                FriendRow friendRow = (FriendRow) row;
                if (friendRow != null) {
                    friendRows.add(friendRow);
                }
            }
            ArrayList otherRows = new ArrayList<>();
            Iterator iterator = friendRows.iterator();
            while (iterator.hasNext()) {
                Object row = iterator.next();
                // Matching uses isSameItem, not reference equality, so the clicked row is removed
                // even if the list was rebuilt after binding. For example, rows [A, B, C] with B
                // clicked become [A, C].
                if (!((FriendRow) row).isSameItem(friend)) {
                    otherRows.add(row);
                }
            }
            // updateRows also adds the scids of the remaining rows to pendingNames and schedules a
            // diff against the current list.
            fragment.updateRows(otherRows);
        }
        // RequestReceived rows call acceptFriendRequest, and all others call sendFriendRequest.
        Promise promise = friend.relationship instanceof FriendStatus.TimedStatus.RequestReceived
                ? SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().acceptFriendRequest(friend.scid)
                : SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().sendFriendRequest(friend.scid);
        // The failure handler holds the fragment only weakly, so a late failure does not keep a
        // closed screen alive.
        WeakReference fragmentRef = new WeakReference<>(fragment);
        KovenantUiApi.failUi(promise, new LoadErrorHandler(fragmentRef, friend));
        // Disabling the button blocks a second request for the same row while this one is pending.
        // onBindItem turns it back on when the holder is rebound.
        view.setEnabled(false);
    }

    public AddFriendClickListener(InGameFriendsFragment.FriendsAdapter adapter, ListRow friend, int position) {
        this.adapter = adapter;
        this.friend = friend;
    }
}
