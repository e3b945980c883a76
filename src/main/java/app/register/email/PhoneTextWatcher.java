/*
 * Revalidates the phone field after every edit, including text set in code by updateValidation and
 * onRegionSelected. The before and during hooks stay empty.
 */
package app.register.email;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs once the Editable holds the final text.
        PhoneEntryFragment.revalidate(this.host);
    }

    public PhoneTextWatcher(PhoneEntryFragment host) {
        this.host = host;
    }

    public final PhoneEntryFragment host;
}
