/*
 * Handles taps on the friend requests row: logs a click event and pushes the friend requests
 * screen onto the main activity's navigation stack.
 */
package app.ingame.addfriend;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.account.messages.FriendRequestsFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class FriendRequestsClickListener implements View.OnClickListener {
    public final AddFriendFragment fragment;

    public FriendRequestsClickListener(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game - Invite Friends", "click", "Friend requests", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        // If the fragment is not inside a main activity, the tap only logs the event.
        if (mainActivity != null) {
            mainActivity.pushEntry(new FriendRequestsFragment.FriendRequestsNavigation());
        }
    }
}
