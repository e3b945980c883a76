/*
 * Applies one profile state to ConnectedGamesFragment; ConnectedStateListener runs it on the main
 * thread. A null state hides the games list and shows the progress bar. A non-null state rebuilds
 * the list from the profile's systems and then shows the list and hides the progress bar. Every
 * view lookup may yield null, because the fragment may have no view yet or no longer has one.
 */
package app.friends.list;

import android.view.View;
import android.widget.LinearLayout;

import app.friends2.ProfileState;

import com.sellerex.id.R;
import com.sellerex.id.view.ProgressBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectedGamesUpdate extends Lambda implements Function0 {
    public ConnectedGamesUpdate(ConnectedStateListener owner, ProfileState state) {
        super(0);
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        ProfileState profileState = this.state;
        if (profileState == null) {
            LinearLayout linearLayout = (LinearLayout) owner.fragment.findCachedView(R.id.connectedGamesView);
            if (linearLayout != null) {
                // INVISIBLE, so the list keeps its layout space.
                linearLayout.setVisibility(View.INVISIBLE);
            }
            ProgressBar progressBar = (ProgressBar) owner.fragment.findCachedView(R.id.progressBar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // connectedSystems supplies the names to mark as connected, and availableSystems
            // supplies the games to list.
            owner.fragment.updateGames(profileState.getProfile().connectedSystems, this.state.getProfile().availableSystems);
            LinearLayout linearLayout2 = (LinearLayout) owner.fragment.findCachedView(R.id.connectedGamesView);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.VISIBLE);
            }
            ProgressBar progressBar2 = (ProgressBar) owner.fragment.findCachedView(R.id.progressBar);
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.INVISIBLE);
            }
        }
        return Unit.INSTANCE;
    }

    public final ConnectedStateListener owner;
    public final ProfileState state;
}
