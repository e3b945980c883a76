/*
 * Retries by calling refresh on the owning fragment. Because the fragment is held weakly, a retry
 * after it is gone does nothing.
 */
package app.lazy.services;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WeakRetryAction extends Lambda implements Function0 {
    public final WeakReference ownerRef;

    @Override
    public final Object invoke() {
        ProfileSettingsFragment owner = (ProfileSettingsFragment) this.ownerRef.get();
        if (owner != null) {
            ProfileSettingsFragment.refresh(owner);
        }
        return Unit.INSTANCE;
    }

    public WeakRetryAction(WeakReference ownerRef) {
        super(0);
        this.ownerRef = ownerRef;
    }
}
