/*
 * Shows the failure from startLogin through MainActivity, but only while the fragment is still
 * alive and attached to a MainActivity.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;

import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneLoginErrorHandler extends Lambda implements Function1 {

    public final WeakReference reference;

    public PhoneLoginErrorHandler(WeakReference weakReference) {
        super(1);
        this.reference = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        Exception exc = (Exception) obj;
        // A collected fragment means the error is dropped silently.
        EnterPhoneFragment enterPhoneFragment = (EnterPhoneFragment) this.reference.get();
        if (enterPhoneFragment != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(enterPhoneFragment);
            if (mainActivity != null) {
                mainActivity.showError(exc, null);
            }
        }
        return Unit.INSTANCE;
    }
}
