/*
 * Success handler for an email registration step. If the RegisterEmailFragment is still reachable
 * through the WeakReference, it records the pending registration on SupercellId, stores
 * registrationId as the fragment's email, and advances the register flow. A late result after the
 * fragment is collected is dropped.
 */
package app.register.email;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* Stores the pending registration and moves the flow on. */
public final class EmailRegistrationAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final WeakReference fragmentRef;
    public final String registrationId;
    public final boolean withEmail;

    @Override
    public final Unit invoke(Boolean o) {
        // The incoming argument is ignored; all data comes from the fields set at construction.
        RegisterFragmentBase fragment = (RegisterEmailFragment) this.fragmentRef.get();
        if (fragment != null) {
            SupercellId.INSTANCE.setPendingRegistrationWithEmail$supercellId_release(this.registrationId, this.withEmail);
            fragment.setEmail(this.registrationId);
            FlowHostFragment flow = fragment.getRegisterFlow();
            // With no register flow, the registration is still stored but the page does not
            // change.
            if (flow != null) {
                flow.nextPage();
            }
        }
        return Unit.INSTANCE;
    }

    public EmailRegistrationAction(WeakReference fragmentRef, String registrationId, boolean withEmail) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.registrationId = registrationId;
        this.withEmail = withEmail;
    }
}
