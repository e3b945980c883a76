/*
 * Failure callback for account binding that turns the failure string into an error key and shows
 * it on the fragment's host activity.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountBindErrorHandler extends Lambda implements Function1
{
    public AccountBindErrorHandler(LoginConfirmFragment fragment) {
		super(1);
        this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        String s = (String)p1;
        MainActivity activity = ViewUtilsKt.getMainActivity(this.fragment);
        if (activity != null) {
            // A failure string such as x yields the key gameclient_error_x; when the fragment has
            // no host activity nothing is shown.
            activity.showError("gameclient_error_" + s, null);
        }

        return Unit.INSTANCE;
	}

    public final LoginConfirmFragment fragment;
}
