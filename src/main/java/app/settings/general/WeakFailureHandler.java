/*
 * Stores a failed request's exception on a weakly held ProfilePresenter as a NormalizedError, and
 * ignores the failure once the presenter has been collected. It only sets the error field and does
 * not display anything.
 */
package app.settings.general;

import app.friends2.NormalizedError;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeakFailureHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final WeakReference activityRef;

    public WeakFailureHandler(WeakReference weakReference) {
        super(1);
        this.activityRef = weakReference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "it");
        // The referent must be a ProfilePresenter, or this cast throws ClassCastException; a
        // cleared reference yields null and skips the update.
        ProfilePresenter profilePresenter = (ProfilePresenter) this.activityRef.get();
        if (profilePresenter != null) {
            profilePresenter.error = NormalizedError.Companion.fromException(exception);
        }
        return Unit.INSTANCE;
    }
}
