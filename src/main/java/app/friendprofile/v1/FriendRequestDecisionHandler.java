/*
 * Callback for the received-request dialog: POSITIVE logs an Accept click and accepts the request,
 * NEGATIVE logs Decline and declines it. Both go through the fragment's static methods, which
 * update the profile locally before calling the friends API.
 */
package app.friendprofile.v1;

import app.analytics.AnalyticsTracker;
import app.nav.stack.ButtonType;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FriendRequestDecisionHandler extends Lambda implements Function2 {
    public final PublicProfileFragment fragment;

    public FriendRequestDecisionHandler(PublicProfileFragment publicProfileFragment) {
        super(2);
        this.fragment = publicProfileFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; only the button type decides, and any other type does
        // nothing.
        ButtonType buttonType = (ButtonType) obj2;
        switch (buttonType) {
            case POSITIVE:
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile - Friend Request Dialog", "click", "Accept", null, false, 24);
                PublicProfileFragment.acceptFriendRequest(this.fragment);
                break;
            case NEGATIVE:
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile - Friend Request Dialog", "click", "Decline", null, false, 24);
                PublicProfileFragment.declineFriendRequest(this.fragment);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
