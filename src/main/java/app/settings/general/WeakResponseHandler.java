/*
 * Passes a subscriptions response to ProfilePresenter.applySubscriptions on a weakly held
 * presenter, and drops it once the presenter has been collected. The null check runs first, so a
 * null response fails even when no presenter remains.
 */
package app.settings.general;

import app.friends.IdSubscriptions;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeakResponseHandler extends Lambda<Unit> implements Function1<IdSubscriptions, Unit> {
    public final WeakReference activityRef;

    public WeakResponseHandler(WeakReference weakReference) {
        super(1);
        this.activityRef = weakReference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(IdSubscriptions idSubscriptions) {
        Intrinsics.checkParameterIsNotNull(idSubscriptions, "response");
        // The referent is cast to ProfilePresenter, so any other type stored in the reference
        // throws here.
        ProfilePresenter profilePresenter = (ProfilePresenter) this.activityRef.get();
        if (profilePresenter != null) {
            ProfilePresenter.applySubscriptions(profilePresenter, idSubscriptions);
        }
        return Unit.INSTANCE;
    }
}
