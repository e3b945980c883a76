/*
 * Hands a loaded IdSubscriptions to setState on the owning fragment. The fragment is held weakly,
 * so a response that arrives after it has been collected is dropped.
 */
package app.lazy.services;

import app.friends.IdSubscriptions;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeakResponseCallback extends Lambda implements Function1 {
    public final WeakReference ownerRef;

    @Override
    public final Object invoke(Object o) {
        IdSubscriptions response = (IdSubscriptions) o;
        // A null response fails here, whether or not the owner is still reachable.
        Intrinsics.checkParameterIsNotNull(response, "response");
        ProfileSettingsFragment owner = (ProfileSettingsFragment) this.ownerRef.get();
        if (owner != null) {
            ProfileSettingsFragment.setState(owner, response);
        }
        return Unit.INSTANCE;
    }

    public WeakResponseCallback(WeakReference ownerRef) {
        super(1);
        this.ownerRef = ownerRef;
    }
}
