/*
 * Success handler that, while the EmailTabFragment behind the WeakReference still exists, records
 * the pending registration with its email flag, sets registrationId as the fragment's email, and
 * moves the register flow to its next page. Once the fragment is collected, the result is ignored.
 */
package app.register.email;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* Stores the pending registration and moves the flow on. */
public final class PhoneRegistrationAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final WeakReference fragmentRef;
    public final String registrationId;
    public final boolean withEmail;

    @Override
    public final Unit invoke(Boolean o) {
        // The argument passed to invoke is not read; only the constructor fields are used.
        EmailTabFragment fragment = (EmailTabFragment) this.fragmentRef.get();
        if (fragment != null) {
            SupercellId.INSTANCE.setPendingRegistrationWithEmail$supercellId_release(this.registrationId, this.withEmail);
            fragment.setEmail(this.registrationId);
            FlowHostFragment flow = fragment.getRegisterFlow();
            // When getRegisterFlow returns null, the data is still stored but no page change
            // happens.
            if (flow != null) {
                flow.nextPage();
            }
        }
        return Unit.INSTANCE;
    }

    public PhoneRegistrationAction(WeakReference fragmentRef, String registrationId, boolean withEmail) {
        super(1);
        this.fragmentRef = fragmentRef;
        this.registrationId = registrationId;
        this.withEmail = withEmail;
    }
}
