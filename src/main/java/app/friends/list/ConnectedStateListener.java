/*
 * Profile listener for ConnectedGamesFragment: each state, which may be null, is wrapped in a
 * ConnectedGamesUpdate and handed to runOnMainThread, so the fragment's views are changed only
 * from the main thread.
 */
package app.friends.list;

import app.asset.ViewUtilsKt;
import app.friends2.ProfileState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Applies profile state changes to the fragment on the main thread.
public final class ConnectedStateListener extends Lambda implements Function1 {
    public ConnectedStateListener(ConnectedGamesFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileState profileState = (ProfileState) obj;
        ViewUtilsKt.runOnMainThread(new ConnectedGamesUpdate(this, profileState));
        return Unit.INSTANCE;
    }

    public final ConnectedGamesFragment fragment;
}
