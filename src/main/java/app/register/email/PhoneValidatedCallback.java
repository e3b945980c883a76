/*
 * Handles a successful phone registration check. If the fragment still exists, the E.164 phone
 * becomes the pending registration, is copied into the register flow's phone field and the flow is
 * reloaded. The Boolean argument is unboxed but its value is not used.
 */
package app.register.email;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneValidatedCallback extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object hh) {
        ((Boolean) hh).booleanValue();
        // Does nothing once the fragment has been collected.
        PhoneEntryFragment pef = (PhoneEntryFragment) this.reference.get();
        if (pef != null) {
            SupercellId.INSTANCE.setPendingRegistrationWithPhone$supercellId_release(this.phone);

            String phone = this.phone;
            RegisterFlowFragment rf = pef.getRegisterFlow();
            if (rf != null) {
                rf.phone = phone;
            }
            rf = pef.getRegisterFlow();
            if (rf != null) {
                rf.reloadFlow();
            }
        }
        return Unit.INSTANCE;
    }

    public PhoneValidatedCallback(WeakReference weakReference, String phone) {
        super(1);
        this.reference = weakReference;
        this.phone = phone;
    }

    public final WeakReference reference;
    public final String phone;
}
