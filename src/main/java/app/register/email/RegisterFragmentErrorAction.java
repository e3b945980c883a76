/*
 * Failure handler for the email registration fragment. It shows the Exception on the host
 * MainActivity, and does nothing when the fragment has been collected or getMainActivity returns
 * null.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.FragmentUtils;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterFragmentErrorAction extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public RegisterFragmentErrorAction(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Object invoke(Object o) {
        Exception it = (Exception) o;
        // Throws if the handler receives a null exception.
        Intrinsics.checkParameterIsNotNull(it, "it");
        RegisterEmailFragment fragment = (RegisterEmailFragment) this.fragmentRef.get();
        if (fragment != null) {
            MainActivity m = FragmentUtils.getMainActivity(fragment);
            if (m != null) {
                // The second parameter of showError is left at its default.
                MainActivity.showError$default(m, it, null, 2);
            }
        }
        return Unit.INSTANCE;
    }
}
