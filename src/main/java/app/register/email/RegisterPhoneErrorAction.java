/*
 * Failure handler for EmailTabFragment. It shows the Exception through the fragment's
 * MainActivity, and stays silent when the fragment is gone or has no MainActivity.
 */
package app.register.email;

import com.sellerex.id.ui.MainActivity;

import app.asset.ViewUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegisterPhoneErrorAction extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final WeakReference fragmentRef;

    public RegisterPhoneErrorAction(WeakReference fragmentRef) {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(Exception o) {
        Exception it = (Exception) o;
        // A null exception throws here, before the fragment is looked up.
        Intrinsics.checkParameterIsNotNull(it, "it");
        EmailTabFragment fragment = (EmailTabFragment) this.fragmentRef.get();
        if (fragment != null) {
            MainActivity m = ViewUtilsKt.getMainActivity(fragment);
            if (m != null) {
                // Only the error is passed; showError's second parameter takes its default.
                m.showError(it, null);
            }
        }
        return Unit.INSTANCE;
    }
}
