/*
 * Handles the Boolean reply to a PIN step for an EnterPinFragment. It stores the PIN and the bound
 * flag on the account route and clears the pending login. It then either shows binding_not_found
 * or moves to the next screen.
 */
package app.ui.login;

import app.asset.ViewUtilsKt;
import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhoneBindingResultHandler extends Lambda implements Function1 {

    public final WeakReference reference;

    public final String pin;

    public PhoneBindingResultHandler(WeakReference weakReference, String str) {
        super(1);
        this.reference = weakReference;
        this.pin = str;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        // Nothing happens if the fragment has been collected.
        LoginPinBaseFragment loginPinBaseFragment = (EnterPinFragment) this.reference.get();
        if (loginPinBaseFragment != null) {
            String str = this.pin;
            AccountRoute accountRoute = loginPinBaseFragment.getFlowFragment();
            if (accountRoute != null) {
                accountRoute.pin = str;
            }
            AccountRoute accountRoute2 = loginPinBaseFragment.getFlowFragment();
            if (accountRoute2 != null) {
                accountRoute2.bound = booleanValue;
            }
            // The pending login is cleared in both outcomes, before the branch.
            SupercellId.INSTANCE.clearPendingLogin$supercellId_release();
            // The error appears only when the reply is false and the account store holds no game
            // account token. For example, false with a token still advances, and true always
            // advances.
            if (!booleanValue && !SupercellId.INSTANCE.getSharedServices$supercellId_release().getSettings().getHasGameAccountToken()) {
                MainActivity mainActivity = ViewUtilsKt.getMainActivity(loginPinBaseFragment);
                if (mainActivity != null) {
                    mainActivity.showError("binding_not_found", null);
                }
            } else {
                FlowHostFragment flowHostFragment = loginPinBaseFragment.getFlowFragment();
                if (flowHostFragment != null) {
                    flowHostFragment.showNextScreen();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
