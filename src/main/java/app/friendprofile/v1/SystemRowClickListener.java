/*
 * Handles a tap on a game row. It records a click event under "Public Profile Games", named after
 * the row's game, then asks the main activity to open the row's linkUrl.
 */
package app.friendprofile.v1;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.IdConnectedSystem;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class SystemRowClickListener implements View.OnClickListener {
    public final PublicProfileGamesFragment owner;
    public final IdConnectedSystem row;

    @Override
    public final void onClick(final View view) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Public Profile Games", "click",
                ViewUtilsKt.getAnalyticsName(this.row.game), null, false, 24);

        // When the fragment is not attached to a MainActivity, the click is still tracked but
        // nothing opens.
        final MainActivity mainActivity = ViewUtilsKt.getMainActivity(this.owner);
        if (mainActivity != null) {
            mainActivity.openExternalUrl(this.row.linkUrl);
        }
    }

    public SystemRowClickListener(final PublicProfileGamesFragment owner, final IdConnectedSystem row, final int background, final boolean online) {
        this.owner = owner;
        this.row = row;
    }
}
