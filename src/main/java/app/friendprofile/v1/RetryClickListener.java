/*
 * Retry handler for the public-profile friends list: it logs a "Retry" click, queues a
 * ListRowsDiff built from the fragment's current friends on rowDiffs, and then starts a fresh
 * loadFriends.
 */
package app.friendprofile.v1;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.friends2.ListRow;

import com.sellerex.id.SupercellId;

import nl.komponents.kovenant.KovenantApi;

public final class RetryClickListener implements View.OnClickListener {
    public final PublicProfileFriendsFragment.ProfileFriendsAdapter adapter;

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile Friends", "click", "Retry", null, false, 24);
        // Submitted before the reload starts, against the list shown at click time;
        // FriendsStateHandler ignores any result whose oldRows is no longer the fragment's friends
        // instance.
        adapter.fragment.rowDiffs.observe(KovenantApi.task(new ListRowsDiff(adapter.fragment.friends)));
        adapter.fragment.loadFriends();
    }

    public RetryClickListener(PublicProfileFriendsFragment.ProfileFriendsAdapter friendsAdapter, ListRow listRow, int i) {
        this.adapter = friendsAdapter;
    }
}
