/*
 * Passes each finished edit of the nickname field to updateNickname, which re-trims the nickname
 * and refreshes its validity and the continue button.
 */
package app.onboarding.friends

import android.text.Editable
import android.text.TextWatcher

class NicknameTextWatcher(val fragment: NicknameFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        fragment.updateNickname()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
