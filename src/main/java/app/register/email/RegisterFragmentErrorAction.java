/*
 * Failure handler for the email registration fragment. It shows the Exception on the host
 * MainActivity, and does nothing when the fragment has been collected or getMainActivity returns
 * null.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.asset.ViewUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterFragmentErrorAction extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final WeakReference fragmentRef;

    public RegisterFragmentErrorAction(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(Exception o) {
        Exception it = (Exception) o;
        // Throws if the handler receives a null exception.
        Intrinsics.checkParameterIsNotNull(it, "it");
        RegisterEmailFragment fragment = (RegisterEmailFragment) this.fragmentRef.get();
        if (fragment != null) {
            MainActivity m = ViewUtilsKt.getMainActivity(fragment);
            if (m != null) {
                // The second parameter of showError is left at its default.
                m.showError(it, null);
            }
        }
        return Unit.INSTANCE;
    }
}
