/*
 * Handles a finished account bind for RegisterEnterPinFragment. If the fragment can still be
 * reached through the weak reference, the pending registration is cleared and advance is called on
 * the parent flow. If the fragment has been collected, or it has no flow parent, the flow is left
 * as it is. Unit is returned in every case.
 */
package app.register.email;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OnAccountBoundHandler extends Lambda implements Function1 {
    public final WeakReference fragmentRef;

    public OnAccountBoundHandler(WeakReference weakReference) {
        super(1);
        this.fragmentRef = weakReference;
    }

    @Override
    public final Object invoke(Object obj) {
        RegisterFragmentBase fragment = (RegisterEnterPinFragment) this.fragmentRef.get();
        if (fragment != null) {
            SupercellId.INSTANCE.clearPendingRegistration$supercellId_release();
            FlowHostFragment registerFlow = fragment.getRegisterFlow();
            if (registerFlow != null) {
                registerFlow.advance();
            }
        }
        return Unit.INSTANCE;
    }
}
