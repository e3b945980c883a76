/*
 * Handles the "Yes" button of the add-all dialog. It records the click and then starts the bulk
 * add for every friend row through computeRowStates.
 */
package app.ingame.friends.rows;

import app.analytics.AnalyticsTracker;

import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddAllConfirmListener extends Lambda implements Function1 {
    public final InGameFriendsFragment.FriendsAdapter adapter;

    @Override
    public final Object invoke(Object dialog) {
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(),
                "In-game Friends - Add all dialog", "click", "Yes", null, false, 24);
        // This runs the whole bulk flow. The list is cleared at once, the accept and send requests
        // are started, and only the rows that fail come back.
        InGameFriendsFragment.computeRowStatesFor(this.adapter.fragment);
        return Unit.INSTANCE;
    }

    public AddAllConfirmListener(InGameFriendsFragment.FriendsAdapter adapter) {
        // The arity of 1 matches the single dialog argument, which invoke ignores.
        super(1);
        this.adapter = adapter;
    }
}
