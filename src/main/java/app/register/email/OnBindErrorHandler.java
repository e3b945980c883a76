/*
 * Turns a failed account bind into an error shown by the main activity. The string argument is
 * appended to "gameclient_error_", so a code X is shown under the key gameclient_error_X. The
 * fragment is held weakly. The error is dropped when the fragment has been collected or
 * getMainActivity returns null.
 */
package app.register.email;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnBindErrorHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public OnBindErrorHandler(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        RegisterEnterPinFragment registerEnterPinFragment = (RegisterEnterPinFragment) this.fragmentRef.get();
        if (registerEnterPinFragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(registerEnterPinFragment);
            if (mainActivity != null) {
                mainActivity.showError("gameclient_error_" + str, null);
            }
        }
        return Unit.INSTANCE;
    }
}
