/*
 * OK callback of the remove-friend dialog: logs a Remove click, then calls
 * PublicProfileFragment.removeFriend, which marks the profile Stranger locally before the API
 * call. The callback argument is ignored.
 */
package app.friendprofile.v1;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveFriendHandler extends Lambda implements Function1 {
    public final PublicProfileFragment fragment;

    public RemoveFriendHandler(PublicProfileFragment publicProfileFragment) {
        super(1);
        this.fragment = publicProfileFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile - Remove Friend Dialog", "click", "Remove", null, false, 24);
        PublicProfileFragment.removeFriend(this.fragment);
        return Unit.INSTANCE;
    }
}
