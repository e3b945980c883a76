/*
 * Handles taps on the QR info button: logs a click, then asks the main activity to show an info
 * dialog with the my-code info layout. The dialog is placed using the tapped view's screen
 * rectangle and the current orientation.
 */
package app.ingame.addfriend;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.asset.ViewUtils;
import app.nav.stack.InfoDialogFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class MyCodeInfoClickListener implements View.OnClickListener {
    public final AddFriendFragment fragment;

    public MyCodeInfoClickListener(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "In-game - Invite Friends", "click", "My QR code info", null, false, 24);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.fragment);
        // Without a main activity, the tap only logs the event and no dialog is shown.
        if (mainActivity != null) {
            // Shows the info popup anchored to the clicked view.
            InfoDialogFragment.Companion companion = InfoDialogFragment.companion;
            Rect rect = ViewUtils.rectOf(view);
            int layoutId = R.layout.my_code_info_dialog_content;
            Resources resources = mainActivity.getResources();
            // The orientation flag comes from the activity's resources, so it reflects the
            // orientation at the moment of the tap.
            mainActivity.showDialog(companion.newInstance(rect, layoutId, ViewUtilsKt.isLandscape(resources)));
        }
    }
}
