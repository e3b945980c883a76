/*
 * Completion handler. If the fragment behind the WeakReference still exists, it rebuilds
 * profileState from the current profile; the argument is ignored. A collected fragment turns the
 * call into a no-op.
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
public final class ProfileBooleanNotify extends Lambda implements Function1 {
    public final WeakReference profileRef;

    public ProfileBooleanNotify(WeakReference profileRef) {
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
            // Mask 1 keeps copyWith's first argument at its default and sets the second to false.
            // A null profile yields null.
            liveRows.set(companion.ofSuccess(friendSource != null ? FriendSource.copyWith$default(friendSource, null, false, 1, null) : null, Kovenant.INSTANCE.getContext()));
        }
        return Unit.INSTANCE;
    }
}
