/*
 * Reacts to focus changes on the nickname field. Gaining focus scrolls the page's scroll view to
 * the field, and losing focus hides the keyboard through the main activity, if there is one.
 */
package app.onboarding.friends

import android.view.View
import app.asset.mainActivity
import app.asset.hideKeyboard
import app.asset.ViewUtils.scrollToView
import kotlinx.android.synthetic.main.fragment_onboarding_nickname_page.*

class NicknameFocusListener(val fragment: NicknameFragment) : View.OnFocusChangeListener {
    class KeyboardHideRunnable(val listener: NicknameFocusListener) : Runnable {
        override fun run() {
            listener.fragment.mainActivity?.hideKeyboard()
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.nickname_scrollview?.let { scrollView ->
                scrollToView(scrollView, view)
            }
        } else {
            // Posting queues the hide, so it runs only after this focus callback has returned.
            view.post(KeyboardHideRunnable(this@NicknameFocusListener))
        }
    }
}
