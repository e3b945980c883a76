/*
 * Success callback for account binding that ignores the result value and asks the confirm
 * fragment's flow host, when there is one, to refresh.
 */
package app.ui.login;

import app.nav.stack.FlowHostFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountBindSuccessHandler extends Lambda implements Function1
{
    public AccountBindSuccessHandler(LoginConfirmFragment fragment) {
		super(1);
        this.fragment = fragment;
	}

	@Override
	public final Object invoke(Object p1) {
        FlowHostFragment flowHost = fragment.getFlowHost();
        if (flowHost != null) {
            flowHost.refresh();
        }
        return Unit.INSTANCE;
	}

    public final LoginConfirmFragment fragment;
}
