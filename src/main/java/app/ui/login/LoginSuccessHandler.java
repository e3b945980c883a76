/*
 * Handles a successful startLogin reply for EnterPhoneFragment, but only if the fragment still
 * exists. It records a pending phone login with the remember flag and stores the phone on the
 * account route. It then saves the flag on the fragment and moves the flow to its next screen.
 */
package app.ui.login;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginSuccessHandler extends Lambda implements Function1 {

    public final WeakReference reference;

    public final String phone;

    public final boolean remember;

    public LoginSuccessHandler(WeakReference weakReference, String str, boolean z) {
        super(1);
        this.reference = weakReference;
        this.phone = str;
        this.remember = z;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        EnterPhoneFragment enterPhoneFragment = (EnterPhoneFragment) this.reference.get();
        if (enterPhoneFragment != null) {
            // This pending login is cleared later by CancelClickListener or
            // PhoneBindingResultHandler.
            SupercellId.INSTANCE.setPendingLoginWithPhone$supercellId_release(this.phone, this.remember);
            String str = this.phone;
            AccountRoute accountRoute = enterPhoneFragment.getFlowFragment();
            if (accountRoute != null) {
                accountRoute.phone = str;
            }
            enterPhoneFragment.setRemember(this.remember);
            FlowHostFragment flowHostFragment = enterPhoneFragment.getFlowFragment();
            if (flowHostFragment != null) {
                flowHostFragment.showNextScreen();
            }
        }
        return Unit.INSTANCE;
    }
}
