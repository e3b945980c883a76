/*
 * Handles a failure while loading in-game friend profiles. The exception is normalized and fed
 * into the same rowsLoader pipeline that normal results use.
 */
package app.ingame.friends.rows;

import app.friends2.NormalizedError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.KovenantApi;

public final class FriendsErrorCallback extends Lambda implements Function1 {
    public final InGameFriendsFragment fragment;

    @Override
    public final Object invoke(Object error) {
        Exception e = (Exception) error;
        this.fragment.getClass().getName();
        String message = "Error receiving friends " + e.getMessage();
        InGameFriendsFragment fragment = this.fragment;
        // The normalized error and the rows current at this moment go to DiffResultLoader. The
        // task runs off the UI thread, and FriendsStateCallback applies its result.
        NormalizedError normalizedError = NormalizedError.Companion.fromException(e);
        List friends = fragment.friends;
        // Because the result is a diff keyed to the current friends list, FriendsStateCallback's
        // staleness check also applies to error results.
        fragment.rowsLoader.load(KovenantApi.task(new DiffResultLoader(normalizedError, friends)));
        return Unit.INSTANCE;
    }

    public FriendsErrorCallback(InGameFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
