/*
 * Success callback for the email entry fragment that stores a pending login with the captured id
 * and email flag, copies both onto the fragment and refreshes its flow host.
 */
package app.ui.login;

import app.nav.stack.FlowHostFragment;

import com.sellerex.id.SupercellId;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginFragmentPendingAction extends Lambda<Unit> implements Function1<Boolean, Unit>
{
    public LoginFragmentPendingAction(WeakReference fragmentRef, String loginId, boolean email) {
		super(1);
        this.fragmentRef = fragmentRef;
        this.loginId = loginId;
        this.withEmail = email;
	}

	@Override
	public final Unit invoke(Boolean p1) {
        boolean it = ((Boolean)p1).booleanValue();
        // Cast to LoginEnterEmailFragment but used through its LoginPinBaseFragment type; a
        // collected fragment skips every step.
        LoginPinBaseFragment fragment = (LoginEnterEmailFragment)fragmentRef.get();
        if (fragment != null) {
            // The singleton gets the pending login before the fragment and the flow host see it.
            SupercellId.INSTANCE.setPendingLoginWithEmail$supercellId_release(loginId, withEmail);
            fragment.setLoginId(loginId);
            fragment.setEmailMode(withEmail);
            FlowHostFragment flowHost = fragment.getFlowHost();
            if (flowHost != null) {
                flowHost.refresh();
            } 
        } 

        return Unit.INSTANCE;
	}

    public final WeakReference fragmentRef;
    public final String loginId;
    public final boolean withEmail;
}
