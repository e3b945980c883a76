/*
 * Handles taps on the scan row: logs a click and pushes the QR scanner screen onto the main
 * activity's stack. The fragment attaches this listener only when the device can show the scanner.
 */
package app.ingame.addfriend;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.scanner.ScanCodeFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class ScanQrClickListener implements View.OnClickListener {
    public final AddFriendFragment fragment;

    public ScanQrClickListener(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game - Invite Friends", "click", "Scan QR code", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        // Without a main activity, the tap only logs the event.
        if (mainActivity != null) {
            mainActivity.pushEntry(new ScanCodeFragment.ScanCodeDescriptor());
        }
    }
}
