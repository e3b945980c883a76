/*
 * Click handler for a game row's install button; updateGames attaches it only to games that are
 * not connected and have a store link. A click opens the link through the fragment's MainActivity
 * and records an analytics event.
 */
package app.friends.list;

import android.view.View;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends.IdSystem;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

public final class InstallClickListener implements android.view.View.OnClickListener {
    public InstallClickListener(String link, View view, ConnectedGamesFragment connectedGamesFragment,
            IdSystem game, boolean connected) {
        // systemName holds the store link; the row view and the connected flag passed in are not
        // kept.
        this.systemName = link;
        this.fragment = connectedGamesFragment;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(fragment);
        if (mainActivity != null) {
            mainActivity.openExternalUrl(this.systemName);
        }
        // The event is tracked even when no MainActivity was found, and its label is Install
        // followed by the game's analytics name.
        AnalyticsTracker analyticsTracker = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics();
        StringBuilder builder = new StringBuilder("Install ");
        builder.append(ViewUtilsKt.getAnalyticsName(this.game));
        analyticsTracker.trackEvent("Connected Games", "click", builder.toString(), null,
                false);
    }

    public final String systemName;
    public final ConnectedGamesFragment fragment;
    public final IdSystem game;
}
