package app.lazy.services;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.IdSystem;
import app.util.AppUtils;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

/**
 * Click handler for a row's install button. gameId holds the store link that updateGameRows passed
 * in.
 */
public final class GameInstallClickListener implements View.OnClickListener {
    public final String gameId;
    public final SystemInfoHost fragment;
    public final IdSystem game;

    @Override
    public final void onClick(View view) {
        // The link opens only when the fragment has a MainActivity.
        MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
        if (activity != null) {
            activity.openExternalUrl(this.gameId);
        }

        // The "Install <analytics name>" click event is always sent, even when no activity was
        // found to open the link.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Connected Games", "click", AppUtils.newStringBuilder("Install ").append(ViewUtilsKt.getAnalyticsName(this.game)).toString(), null, false, 24);
    }

    public GameInstallClickListener(String gameId, View view, SystemInfoHost fragment, IdSystem game, boolean connected) {
        this.gameId = gameId;
        this.fragment = fragment;
        this.game = game;
    }
}
