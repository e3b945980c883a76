/*
 * Shows the onboarding nickname page and keeps its continue button in step with the typed text and
 * any running request. After the view is created, the field is filled, validity is computed once
 * and the click, text and focus listeners are attached. Edits go through updateNickname and taps
 * set the busy flag, and both end in refreshContinueButton. This fragment is also an
 * animation-ready callback, which clears the busy flag.
 */
package app.onboarding.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.asset.mainActivity
import app.nav.stack.AnimationReadyCallback
import app.nav.stack.PopupDialogFragment
import app.util.animateVisibility
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_onboarding_nickname_page.*

class NicknameFragment : FlowChildFragment(), AnimationReadyCallback {
    // Layout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_onboarding_nickname_page, container, false)

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Onboarding Nickname")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with removeListener in onDestroyView.
        mainActivity?.addListener(this)

        // Prefer the nickname already entered in this flow, otherwise fall back to the game account's nickname
        nickname_edit_text.setText(if (flowFragment?.nickname?.isEmpty() ?: true) SupercellId.sharedServices.delegate?.gameAccountNickname else flowFragment?.nickname)
        // The text is set before the watcher is attached, so this direct call is what computes the
        // first validity.
        updateNickname()
        nickname_continue_button?.setOnClickListener(NicknameClickListener(this@NicknameFragment))

        val nicknameTextWatcher = NicknameTextWatcher(this@NicknameFragment)
        nickname_edit_text.addTextChangedListener(nicknameTextWatcher)
        nickname_edit_text.onFocusChangeListener = NicknameFocusListener(this@NicknameFragment)
    }

    override fun onTabUnselected() {}

    override fun onDestroyView() {
        mainActivity?.removeListener(this)

        super.onDestroyView()
    }

    var isBusy: Boolean = false
    var isNicknameValid : Boolean = false
    fun updateBusy(busy: Boolean) { isBusy = busy; refreshContinueButton() }

    var nickname: String = ""
    // Clears the busy state, which re-enables the button if the nickname is still valid.
    override fun onAnimationReady(dialog: PopupDialogFragment) { isBusy = false; refreshContinueButton() }

    // The continue button only works for a non-empty nickname while no request is running
    fun refreshContinueButton() {
        nickname_continue_button?.animateVisibility(!isNicknameValid)
        nickname_continue_button?.let { it.isEnabled = isNicknameValid && !isBusy}
    }

    fun updateNickname() {
        // Trimmed, so "  Ann " becomes "Ann" and an all-space entry becomes "", which is invalid.
        nickname = nickname_edit_text.text.toString().trim()
        isNicknameValid = nickname.isNotEmpty()
        refreshContinueButton()
    }
}
