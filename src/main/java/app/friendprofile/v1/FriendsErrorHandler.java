/*
 * Failure callback for loading friends: it normalizes the exception with NormalizedError and
 * queues a ProfileRowsDiff on the fragment's rowDiffs, carrying that error together with the
 * friends list currently shown.
 */
package app.friendprofile.v1;

import app.friends2.NormalizedError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.KovenantApi;

public final class FriendsErrorHandler extends Lambda implements Function1 {
    public final PublicProfileFriendsFragment fragment;

    public FriendsErrorHandler(PublicProfileFriendsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        Exception it = (Exception) object;
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The message is built but not logged
        this.fragment.getClass().getName();
        String message = "Error receiving friends " + it.getMessage();
        NormalizedError error = NormalizedError.Companion.fromException(it);
        // Read at failure time; FriendsStateHandler later applies a result only while its oldRows
        // is still the fragment's friends instance.
        List friends = this.fragment.friends;
        this.fragment.rowDiffs.observe(KovenantApi.task(new ProfileRowsDiff(error, friends)));
        return Unit.INSTANCE;
    }
}
