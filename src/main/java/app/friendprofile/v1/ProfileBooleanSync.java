/*
 * Completion handler. Once the request finishes, and only if the fragment is still weakly
 * reachable, it re-sets profileState from the current profile. The argument passed in is not read.
 */
package app.friendprofile.v1;

import app.friends2.LiveRows;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.Kovenant;

/* Republishes the current profile once the request has completed. */
public final class ProfileBooleanSync extends Lambda implements Function1 {
    public final WeakReference profileRef;

    public ProfileBooleanSync(WeakReference profileRef) {
        super(1);
        this.profileRef = profileRef;
    }

    @Override
    public final Object invoke(Object o) {
        Object object = this.profileRef.get();
        if (object != null) {
            LiveRows<FriendSource> liveRows = ((PublicProfileFragment) object).profileState;
            Promise.Companion companion = Promise.Companion;
            FriendSource friendSource = ((PublicProfileFragment) object).profile;
            // Mask 1 keeps the default for copyWith's first parameter, while false is passed for
            // the second. With no profile, null is used.
            liveRows.set(companion.ofSuccess(friendSource != null ? FriendSource.copyWith$default(friendSource, null, false, 1, null) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
