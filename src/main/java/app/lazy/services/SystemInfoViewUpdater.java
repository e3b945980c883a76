package app.lazy.services;

import android.view.View;
import android.widget.LinearLayout;

import app.friends.IdInfo;

import com.sellerex.id.R;
import com.sellerex.id.view.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Switches the owner's connected-games section between a loading state and a loaded state. With
 * null info it hides the games view and shows the progress bar. Otherwise it fills the game rows
 * from the connected and available systems, shows the games view and hides the progress bar.
 */
public final class SystemInfoViewUpdater extends Lambda implements Function0 {
    public SystemInfoViewUpdater(SystemInfoHolder systemInfoHolder, IdInfo idInfo) {
        super(0);
        holder = systemInfoHolder;
        info = idInfo;
    }

    // Shows the progress bar until the info is there, then the games
    @Override
    public final Object invoke() {
        IdInfo idInfo = info;
        if (idInfo == null) {
            // findCachedView may return null, so each view is only changed when it is found.
            LinearLayout gamesView = (LinearLayout) holder.owner.findCachedView(R.id.connectedGamesView);
            if (gamesView != null) {
                // INVISIBLE, so the games view keeps its space in the layout while hidden.
                gamesView.setVisibility(View.INVISIBLE);
            }
            ProgressBar progressBar = (ProgressBar) holder.owner.findCachedView(R.id.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // The rows are filled before the games view becomes visible, so the section never
            // shows old rows.
            holder.owner.updateGameRows(idInfo.connectedSystems, idInfo.availableSystems);
            LinearLayout gamesView = (LinearLayout) holder.owner.findCachedView(R.id.connectedGamesView);
            if (gamesView != null) {
                gamesView.setVisibility(View.VISIBLE);
            }
            ProgressBar progressBar = (ProgressBar) holder.owner.findCachedView(R.id.progressBar);
            if (progressBar != null) {
                // INVISIBLE here as well, so the progress bar keeps its space once hidden.
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        return Unit.INSTANCE;
    }

    public final SystemInfoHolder holder;
    public final IdInfo info;
}
