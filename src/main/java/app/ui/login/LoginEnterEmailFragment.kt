/*
 * Drives the email step of login: every edit to the email field re-validates it, stores the
 * trimmed email and its validity in fields, and shows the valid icon with a pop-in animation. The
 * OK click reads those stored fields, disables both buttons and starts loginService.login. The
 * result handlers get a weak reference to the fragment, the email and the remember checkbox state.
 * Cancel clears the pending login and pops the screen. The fragment adds itself as a main-activity
 * listener in onViewCreated and removes itself in onDestroyView, so these two calls must stay
 * paired.
 */
package app.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.asset.Animations
import app.asset.ViewUtils
import app.friends2.EmailValidator
import app.asset.mainActivity
import app.asset.showRememberMeInfoDialogPopup
import app.nav.stack.AnimationReadyCallback
import app.nav.stack.PopupDialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

internal class LoginEnterEmailFragment : LoginPinBaseFragment(), AnimationReadyCallback {
    /**
     * Set only by updateValidity; the OK handler reads these rather than the field, so they hold
     * the state from the last text change.
     */
    private var emailValid = false
    private var email = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Log In Progress Step 1")
    }

    private fun updateValidity() {
        email = requireView().findViewById<EditText>(R.id.emailEditText).text.toString().trim()
        emailValid = EmailValidator.isValid(email)

        if (requireView().findViewById<ImageView>(R.id.validImageView).visibility == View.GONE && emailValid) {
            // Starting at scale 0 makes the icon grow to full size over 300 ms.
            requireView().findViewById<ImageView>(R.id.validImageView).scaleX = 0f
            requireView().findViewById<ImageView>(R.id.validImageView).scaleY = 0f
            requireView().findViewById<ImageView>(R.id.validImageView).animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(300).setInterpolator(Animations.interpolator).start()
        }
        requireView().findViewById<ImageView>(R.id.validImageView).visibility = if (emailValid) View.VISIBLE else View.GONE
        ViewUtils.setDisabled(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton), !emailValid)
    }

    /**
     * Both buttons are disabled by the OK and Cancel clicks; this is where they become clickable
     * again.
     */
    override fun onAnimationReady(dialog: PopupDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_page, container, false)
    }

    override fun onTabUnselected() {}

    override fun onDestroyView() {
        super.onDestroyView()

        // Paired with addListener in onViewCreated, so the activity stops calling into a fragment
        // whose view is gone, where requireView would throw.
        this.mainActivity?.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.mainActivity?.addListener(this)

        // The field is prefilled and updateValidity is called before the watcher is attached, so
        // the stored state is set once for the initial email.
        requireView().findViewById<EditText>(R.id.emailEditText).setText(initialEmail)
        updateValidity()
        requireView().findViewById<EditText>(R.id.emailEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                updateValidity()
            }
        })
        // Gaining focus scrolls the field into view inside this page's ScrollView. Losing focus
        // posts the flow scroll so that it runs after focus has moved to the next view.
        requireView().findViewById<EditText>(R.id.emailEditText).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) ViewUtils.scrollToView(requireView().findViewById<ScrollView>(R.id.loginEnterEmailScrollView), v)
            else v.post(Runnable {
                flowFragment?.scrollToFocusedView { it is EditText }
            })
        }
        // The checkbox starts from the inherited remember value; only its checked state at OK time
        // is submitted.
        requireView().findViewById<Checkbox>(R.id.rememberCheckBox).isChecked = remember
        requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow).setOnClickListener {
            requireView().findViewById<Checkbox>(R.id.rememberCheckBox).toggle()
        }
        requireView().findViewById<ImageButton>(R.id.rememberInfoButton).setOnClickListener {
            SupercellId.sharedServices.analytics.trackEvent("Log In Progress Step 1", "click", "Remember me info")
            this.mainActivity?.showRememberMeInfoDialogPopup(it)
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener {
            // Both buttons are disabled first, so a second tap is blocked while the screen closes.
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false

            SupercellId.clearPendingLogin()
            this.mainActivity?.popOrFinish()
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            // Both buttons are disabled before the checks below, and the early return leaves them
            // that way.
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false

            // An empty email shows missing_required_data; a non-empty email that failed validation
            // shows invalid_email_address.
            if (email.isEmpty() || !emailValid) {
                this.mainActivity?.showError((if (email.isEmpty()) "missing_required_data" else "invalid_email_address"))
                return@setOnClickListener
            }

            val submitRemember: Boolean = requireView().findViewById<Checkbox>(R.id.rememberCheckBox).isChecked
            // The result handlers reach the fragment only through a weak reference
            val reference = WeakReference(this)
            // login is called with the email and a null second argument. The pending action gets
            // the weak reference, the email and the remember flag, and the error handler gets only
            // the reference.
            SupercellId.sharedServices.apiClient.login(email, null)
                    .successUi(LoginFragmentPendingAction(reference, email, submitRemember))
                    .failUi(LoginFragmentErrorHandler(reference))
        }
    }
}
