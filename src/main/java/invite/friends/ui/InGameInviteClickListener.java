/*
 * Click handler for the in-game friends row. It logs an analytics click and pushes the in-game
 * friends page onto the main activity's navigation stack.
 */
package invite.friends.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.asset.ViewUtilsKt;
import app.ingame.friends.rows.InGameFriendsFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class InGameInviteClickListener implements View.OnClickListener {
    public final InviteFriendsFragment fragment;

    public InGameInviteClickListener(InviteFriendsFragment inviteFriendsFragment) {
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite Friends", "click",
                "Invite in-game friends", null, false, 24);
        // When the fragment has no main activity, the click is still logged but no page is pushed.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (activity != null) {
            activity.pushEntry(new InGameFriendsFragment.InGameFriendsPage());
        }
    }
}
