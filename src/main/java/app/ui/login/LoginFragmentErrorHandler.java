/*
 * Failure callback that shows an exception on the host activity of a weakly held email entry
 * fragment, doing nothing once it is gone.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginFragmentErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit>
{
    public LoginFragmentErrorHandler(WeakReference fragmentRef) {
		super(1);
        this.fragmentRef = fragmentRef;
	}

	@Override
	public final Unit invoke(Exception p1) {
        Exception it = (Exception) p1;
        // The reference must point at a LoginEnterEmailFragment, otherwise this cast throws
        // ClassCastException.
        LoginEnterEmailFragment fragment = (LoginEnterEmailFragment)fragmentRef.get();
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
