/*
 * Success callback for the login confirmation that routes the returned credential: an account id
 * loads the account, a bind token binds it to that id.
 */
package app.ui.login;

import app.friends.IdCredential;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda implements Function1
{
    public LoginResultHandler(WeakReference fragmentRef) {
		super(1);
        this.fragmentRef = fragmentRef;
	}

	@Override
	public final Object invoke(Object p1) {
        IdCredential data = (IdCredential)p1;
        LoginConfirmFragment fragment = (LoginConfirmFragment)fragmentRef.get();
        if (fragment != null) {
            // Any other credential subtype, or a null result, falls through and nothing happens; a
            // collected fragment also ignores the result.
            if (data instanceof IdCredential.ScidCredential) {
                LoginConfirmFragment.loadAccountFromResult(fragment, data.scid);
            } else if (data instanceof IdCredential.TokenCredential) {
                LoginConfirmFragment.bindAccountWithResult(fragment, ((IdCredential.TokenCredential)data).getBindToken(), data.scid);
            } 
        } 

        return Unit.INSTANCE;
	}

    public final WeakReference fragmentRef;
}
