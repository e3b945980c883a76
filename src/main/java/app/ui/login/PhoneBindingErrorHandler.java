/*
 * Shows a failure from the PIN step through MainActivity, but only while the EnterPinFragment is
 * alive and attached to a MainActivity.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneBindingErrorHandler extends Lambda implements Function1 {

    public final WeakReference reference;

    public PhoneBindingErrorHandler(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        // A collected fragment means the error is dropped.
        EnterPinFragment enterPinFragment = (EnterPinFragment) this.reference.get();
        if (enterPinFragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(enterPinFragment);
            if (mainActivity != null) {
                mainActivity.showError(exc, null);
            }
        }
        return Unit.INSTANCE;
    }
}
