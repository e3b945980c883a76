/*
 * Handles a tap on the add-all row's button. It records an "Add all" analytics click. If the
 * fragment is attached to a MainActivity, it asks the adapter to show the confirmation dialog.
 */
package app.ingame.friends.rows;

import android.support.v4.app.Fragment;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.asset.ViewUtilsKt;
import app.friends2.ListRow;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class AddAllClickListener implements View.OnClickListener {
    public final InGameFriendsFragment.FriendsAdapter adapter;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game Friends", "click",
                "Add all", null, false, 24);
        // The activity lookup goes through the adapter's fragment and can return null, for example
        // once the fragment is detached. In that case the click is counted in analytics but no
        // dialog appears.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) adapter.fragment);
        if (activity != null) {
            adapter.showAddAllDialog(activity);
        }
    }

    public AddAllClickListener(InGameFriendsFragment.FriendsAdapter adapter, ListRow item, int position) {
        this.adapter = adapter;
    }
}
