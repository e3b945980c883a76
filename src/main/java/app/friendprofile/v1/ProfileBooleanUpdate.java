/*
 * Completion handler that ignores its argument. If the fragment is still reachable through the
 * WeakReference, it sets a fresh value on its profileState built from the current profile. Holding
 * the fragment weakly means a pending request never keeps it alive.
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
public final class ProfileBooleanUpdate extends Lambda implements Function1 {
    public final WeakReference profileRef;

    public ProfileBooleanUpdate(WeakReference profileRef) {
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
            // The mask 1 leaves copyWith's first argument at its default and passes false as the
            // second. A null profile sends null to Promise.Companion.ofSuccess.
            liveRows.set(companion.ofSuccess(friendSource != null ? FriendSource.copyWith$default(friendSource, null, false, 1, null) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
