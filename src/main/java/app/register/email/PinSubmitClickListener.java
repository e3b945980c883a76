/*
 * Handles OK on the PIN page. Both buttons are disabled at once. With a valid PIN, the email,
 * phone and PIN go to registrationApi.register. The resulting TokenCredential reaches
 * BindSuccessCallback, while a failure Exception reaches BindFailureCallback. With an invalid PIN
 * no request is made, and the "invalid_pin" error is shown instead.
 */
package app.register.email;

import android.view.View;

import app.asset.ViewUtilsKt;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;

public final class PinSubmitClickListener implements View.OnClickListener {
    public final RegisterEnterPinFragment fragment;

    public PinSubmitClickListener(RegisterEnterPinFragment registerEnterPinFragment) {
        this.fragment = registerEnterPinFragment;
    }

    @Override
    public final void onClick(View view) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(false);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) this.fragment.findViewCached(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(false);
        RegisterEnterPinFragment registerEnterPinFragment = this.fragment;
        String email = registerEnterPinFragment.getEmail();
        String phone = registerEnterPinFragment.getPhone();
        // The PIN text is read before the validity check but is used only when the check passes.
        String pin = ((PinEntryView) registerEnterPinFragment.findViewCached(R.id.pinEditText)).getText().toString();
        // Validity is checked again here instead of relying on the dimmed state of the button.
        if (((PinEntryView) registerEnterPinFragment.findViewCached(R.id.pinEditText)).isValid()) {
            // One weak reference is shared by both callbacks, so the request does not keep the
            // fragment alive.
            WeakReference weakReference = new WeakReference(registerEnterPinFragment);
            nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().confirmAccountCreate(email, phone, pin), new BindSuccessCallback(weakReference)), new BindFailureCallback(weakReference));
            return;
        }
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(registerEnterPinFragment);
        if (mainActivity != null) {
            mainActivity.showError("invalid_pin", null);
        }
    }
}
