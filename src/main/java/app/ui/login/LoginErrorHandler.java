/*
 * Failure callback for the login confirmation request that shows the exception on the host
 * activity while the confirm fragment is still alive.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginErrorHandler extends Lambda implements Function1
{
    public LoginErrorHandler(WeakReference fragmentRef) {
		super(1);
        this.fragmentRef = fragmentRef;
	}

	@Override
	public final Object invoke(Object p1) {
        Exception it = (Exception) p1;
        // Cast to the confirm fragment because ConfirmClickListener builds the reference from one;
        // a collected fragment drops the error.
        LoginConfirmFragment fragment = (LoginConfirmFragment)fragmentRef.get();
        if (fragment != null) {
            MainActivity activity = ViewUtilsKt.getMainActivity(fragment);
            if (activity != null) {
                activity.showError(it, null);
            } 
        } 

        return Unit.INSTANCE;
	}

    public final WeakReference fragmentRef;
}
