/*
 * Re-runs validation after every edit to the phone field, including edits made by
 * validatePhoneNumber itself when it reformats the text. The other two callbacks are intentionally
 * empty.
 */
package app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {

    public final EnterPhoneFragment fragment;

    public PhoneTextWatcher(EnterPhoneFragment enterPhoneFragment) {
        this.fragment = enterPhoneFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        EnterPhoneFragment.access$validatePhoneNumber(this.fragment);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
    }
}
