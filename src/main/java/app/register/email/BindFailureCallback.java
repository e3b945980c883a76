/*
 * Shows the Exception from a failed registration request through the main activity's error
 * display. It passes the exception itself, whereas OnBindErrorHandler builds a gameclient_error_
 * key from a string. Nothing is shown when the weakly held fragment is gone or no main activity is
 * found.
 */
package app.register.email;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BindFailureCallback extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public BindFailureCallback(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exception = (Exception) obj;
        RegisterEnterPinFragment registerEnterPinFragment = (RegisterEnterPinFragment) this.fragmentRef.get();
        if (registerEnterPinFragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(registerEnterPinFragment);
            if (mainActivity != null) {
                mainActivity.showError(exception, null);
            }
        }
        return Unit.INSTANCE;
    }
}
