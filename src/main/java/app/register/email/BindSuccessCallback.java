/*
 * Receives the TokenCredential from a successful registration. It passes the credential's bind
 * token and scid to the fragment's bindAccount, which starts the second request of the PIN step.
 * If the weakly held fragment has been collected, the credential is ignored.
 */
package app.register.email;

import app.friends.IdCredential;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BindSuccessCallback extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public BindSuccessCallback(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        IdCredential.TokenCredential tokenCredential = (IdCredential.TokenCredential) obj;
        RegisterEnterPinFragment registerEnterPinFragment = (RegisterEnterPinFragment) this.fragmentRef.get();
        if (registerEnterPinFragment != null) {
            RegisterEnterPinFragment.access$bindAccount(registerEnterPinFragment, tokenCredential.getBindToken(), tokenCredential.scid);
        }
        return Unit.INSTANCE;
    }
}
