/*
 * Runs ProfilePresenter.refresh on a weakly held presenter when invoked, and does nothing once the
 * presenter has been collected, so holding this action does not keep the presenter alive.
 */
package app.settings.general;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WeakRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final WeakReference activityRef;

    public WeakRefreshAction(WeakReference weakReference) {
        super(0);
        this.activityRef = weakReference;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // A null from get() means the presenter is gone; a referent of any other type makes this
        // cast throw.
        ProfilePresenter profilePresenter = (ProfilePresenter) this.activityRef.get();
        if (profilePresenter != null) {
            ProfilePresenter.refresh(profilePresenter);
        }
        return Unit.INSTANCE;
    }
}
