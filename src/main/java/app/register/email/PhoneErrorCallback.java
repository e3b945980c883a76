/*
 * Shows an error for a failed phone registration check and passes the exception itself to
 * MainActivity.showError. It does nothing if the fragment was collected or getMainActivity returns
 * null.
 */
package app.register.email;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneErrorCallback extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object means) {
        // The argument is cast to Exception, so any other value would throw ClassCastException.
        Exception exception = (Exception) means;
        PhoneEntryFragment pef = (PhoneEntryFragment) this.reference.get();
        if (pef != null) {
            MainActivity activity = ViewUtilsKt.getMainActivity(pef);
            if (activity != null) {
                activity.showError(exception, null);
            }
        }
        return Unit.INSTANCE;
    }

    public PhoneErrorCallback(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }

    public final WeakReference reference;
}
