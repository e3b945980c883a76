/*
 * One-argument callback that shows a received exception through the MainActivity held by a weak
 * reference.
 */
package app.profile.picture;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda implements Function1 {
    public final WeakReference activityRef;

    public ErrorHandler(WeakReference weakReference) {
        super(1);
        this.activityRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        Object activity = this.activityRef.get();
        // If the reference has been cleared, the error is dropped without effect; a non-null
        // argument that is not an Exception makes the cast throw ClassCastException.
        if (activity != null) {
            // The second argument is null, showError's default.
            ((MainActivity) activity).showError((Exception) obj, null);
        }
        return Unit.INSTANCE;
    }
}
