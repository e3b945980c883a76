/*
 * Click handler for the scan row, which is installed only when the device can show the scanner. It
 * logs an analytics click and pushes the scan page onto the main activity's navigation stack.
 */
package invite.friends.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.asset.ViewUtilsKt;
import app.scanner.ScanCodeFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class ScanQrClickListener implements View.OnClickListener {
    public final InviteFriendsFragment fragment;

    public ScanQrClickListener(InviteFriendsFragment inviteFriendsFragment) {
        this.fragment = inviteFriendsFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Invite Friends", "click",
                "Scan QR code", null, false, 24);
        // Without a main activity, the click is logged but nothing is pushed.
        MainActivity activity = ViewUtilsKt.getMainActivity((Fragment) this.fragment);
        if (activity != null) {
            activity.pushEntry(new ScanCodeFragment.ScanCodeDescriptor());
        }
    }
}
