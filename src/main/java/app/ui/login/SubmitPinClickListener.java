/*
 * Handles the OK button of the PIN page. After disabling both buttons it checks the entered PIN.
 * When the PIN is valid, it sends the email, phone and PIN to verifyLoginPin and hands the outcome
 * to PhoneBindingResultHandler and PhoneBindingErrorHandler. Both handlers get only a weak
 * reference to the fragment.
 */
package app.ui.login;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;

public final class SubmitPinClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findCachedView(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(false);
        EnterPinFragment enterPinFragment = this.fragment;
        String email = enterPinFragment.getEmail();
        String phone = enterPinFragment.getPhone();
        // The PIN is read as text before it is validated. Email or phone may be null when the
        // parent route holds none.
        String pin = ((PinEntryView) enterPinFragment.findCachedView(R.id.pinEditText)).getText().toString();
        // An invalid PIN shows the invalid_pin error and returns without sending any request. Both
        // branches end here, even when no MainActivity is found.
        if (!((PinEntryView) enterPinFragment.findCachedView(R.id.pinEditText)).isPinValid()) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity(enterPinFragment);
            if (mainActivity != null) {
                mainActivity.showError("invalid_pin", null);
                return;
            }
            return;
        }
        // Hold the fragment weakly so the pending request does not keep it alive
        WeakReference weakReference = new WeakReference(enterPinFragment);
        // The result handler also receives the entered pin alongside the weak reference.
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().validateLogin(email, phone, pin), new PhoneBindingResultHandler(weakReference, pin)), new PhoneBindingErrorHandler(weakReference));
    }

    public SubmitPinClickListener(EnterPinFragment enterPinFragment) {
        this.fragment = enterPinFragment;
    }

    public final EnterPinFragment fragment;
}
