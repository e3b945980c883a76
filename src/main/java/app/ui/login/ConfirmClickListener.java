/*
 * Click handler for the confirm button that locks both buttons, then sends a login confirmation
 * built from the fragment's primary and secondary values and the route's pin as token. The
 * resulting Kovenant promise passes success to LoginResultHandler and failure to LoginErrorHandler
 * on the UI thread.
 */
package app.ui.login;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;

public final class ConfirmClickListener implements View.OnClickListener
{
    public ConfirmClickListener(LoginConfirmFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public final void onClick(View p1) {
        // Both buttons are disabled so a second tap cannot start another request while this one
        // runs.
        AppCompatButton button = (WidthAdjustingMultilineButton)fragment.findCachedViewById(R.id.okButton);
        button.setEnabled(false);
        button = (WidthAdjustingMultilineButton)fragment.findCachedViewById(R.id.cancelButton);
        button.setEnabled(false);
        LoginPinBaseFragment receiver = fragment;
        String primaryValue = receiver.getPrimaryValue();
        String secondaryValue = receiver.getSecondaryValue();
        AccountRoute route = receiver.getFlowHost();
        String token;
        // Without a route or a token an empty token is sent
        if (route == null || (token = route.pin) == null) {
            token = "";
        }

        // The handlers get a weak reference so the pending request does not keep the fragment
        // alive after it is gone.
        WeakReference fragmentRef = new WeakReference<>(receiver);
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient()
                .confirmLogin(primaryValue, secondaryValue, token), new LoginResultHandler(fragmentRef)), new LoginErrorHandler(fragmentRef));
	}

    public final LoginConfirmFragment fragment;
}
