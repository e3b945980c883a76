/*
 * Click handler for the info button next to the user's QR code. It logs an analytics click and
 * shows the code info popup, anchored to the tapped view and hosted by the main activity.
 */
package invite.friends.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MyQrInfoClickListener implements View.OnClickListener {
    public final InviteFriendsFragment fragment;

    public MyQrInfoClickListener(InviteFriendsFragment inviteFriendsFragment) {
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite Friends", "click",
                "My QR code info", null, false, 24);
        // With no main activity, the click is logged but no popup is shown.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(view, "it");
            ViewUtilsKt.showMyCodeInfoDialogPopup(activity, view);
        }
    }
}
