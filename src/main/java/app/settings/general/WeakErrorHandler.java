/*
 * Shows a failure on the main activity, which it holds through a weak reference, and drops the
 * error once the activity has been collected. The nickname update uses it so that a pending
 * request does not keep the activity reachable.
 */
package app.settings.general;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WeakErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final WeakReference activityRef;

    public WeakErrorHandler(WeakReference weakReference) {
        super(1);
        this.activityRef = weakReference;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Exception exception) {
        // The referent is cast to MainActivity; a cleared reference yields null, and then nothing
        // is shown.
        MainActivity mainActivity = (MainActivity) this.activityRef.get();
        if (mainActivity != null) {
            mainActivity.showError(exception, null);
        }
        return Unit.INSTANCE;
    }
}
