/*
 * OK callback of the pending-request dialog: logs a Delete click, then cancels the sent request
 * through PublicProfileFragment.cancelFriendRequest, which marks the profile Stranger locally
 * before the API call. The callback argument is ignored.
 */
package app.friendprofile.v1;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PendingRequestDeleteHandler extends Lambda implements Function1 {
    public final PublicProfileFragment fragment;

    public PendingRequestDeleteHandler(PublicProfileFragment publicProfileFragment) {
        super(1);
        this.fragment = publicProfileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile - Pending Request Dialog", "click", "Delete", null, false, 24);
        PublicProfileFragment.cancelFriendRequest(this.fragment);
        return Unit.INSTANCE;
    }
}
