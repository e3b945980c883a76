/*
 * Okay-button handler for the send-request dialog. It logs a click event to the shared tracker and
 * then sends a friend request from the held fragment.
 */
package app.friendprofile.v1;

import app.analytics.AnalyticsTracker;
import app.nav.stack.SingleButtonDialogFragment;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SendRequestDialogOkay extends Lambda implements Function1 {
    public final PublicProfileFragment profile;

    @Override
    public final Object invoke(Object o) {
        // Throws if the dialog passed in is null; the dialog is not otherwise used.
        Intrinsics.checkParameterIsNotNull((SingleButtonDialogFragment) o, "it");
        // The event is recorded before sendFriendRequest runs, so the click is logged even if
        // sending throws.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile - Send Request Dialog", "click", "Okay", null, false, 24);
        PublicProfileFragment.sendFriendRequest(this.profile);
        return Unit.INSTANCE;
    }

    public SendRequestDialogOkay(PublicProfileFragment profile) {
        super(1);
        this.profile = profile;
    }
}
