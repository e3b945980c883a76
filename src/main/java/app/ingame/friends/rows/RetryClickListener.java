/*
 * Handles the error row's retry button. It records the click, rebuilds the current rows in place
 * of the error row, and fetches the friend profiles again.
 */
package app.ingame.friends.rows;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.friends2.ListRow;

import com.sellerex.id.SupercellId;

import java.util.List;

import nl.komponents.kovenant.KovenantApi;

public final class RetryClickListener implements View.OnClickListener {
    public final InGameFriendsFragment.FriendsAdapter adapter;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game Friends", "click",
                "Retry", null, false, 24);
        InGameFriendsFragment fragment = adapter.fragment;
        List friends = fragment.friends;
        // The diff runs against the current list. When it lands, FriendsStateCallback replaces
        // friends, and the fetch result below must then diff against that new list.
        fragment.rowsLoader.load(KovenantApi.task(new SimpleDiffResultLoader(friends)));
        // The new fetch goes through friendsLoader, so its success or failure follows the same
        // path as the first load.
        adapter.fragment.loadFriends();
    }

    public RetryClickListener(InGameFriendsFragment.FriendsAdapter adapter, ListRow item, int position) {
        this.adapter = adapter;
    }
}
