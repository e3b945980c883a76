/*
 * A registration step that collects an email address twice, checks it, records the marketing
 * opt-in and submits it to the registration service. updateValidation is the hub: it runs once
 * when the view is created and again after every edit to either field. It rewrites the cached
 * email, emailValid and emailsMatch, which the OK handler reads instead of the text fields. OK and
 * Cancel disable both buttons when clicked, and only onAnimationReady turns them back on; that
 * callback arrives through the activity listener added in onViewCreated and removed in
 * onDestroyView. The terms and privacy links are filled in later by URL subscriptions that hold
 * the fragment only weakly.
 */
package app.register.email

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.asset.Animations
import app.asset.mainActivity
import app.assets.download.TextBinder
import app.friends2.EmailValidator
import app.asset.ViewUtils
import app.nav.stack.AnimationReadyCallback
import app.nav.stack.PopupDialogFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import kotlinx.android.synthetic.main.fragment_register_enter_email_page.*
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi
import java.lang.ref.WeakReference

class RegisterEmailFragment : RegisterFragmentBase(), AnimationReadyCallback {
    /**
     * Only updateValidation writes these three fields; OkClickListener reads them.
     */
    private var emailValid = false
    private var emailsMatch = false
    private var email = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Register Progress Step 1")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mainActivity?.addListener(this)
        // The text is set before the watchers are attached, so it does not trigger them and
        // validation has to be called directly on the next line.
        emailEditText.setText(getEmail())
        updateValidation()
        emailEditText.addTextChangedListener(EmailChangeWatcher(this))
        emailEditText.onFocusChangeListener = EmailFocusListener(this)
        confirmEditText.onFocusChangeListener = ConfirmFocusListener(this)
        confirmEditText.addTextChangedListener(ConfirmChangeWatcher(this))
        acceptMarketingCheckBox.setChecked(getAcceptMarketing())

        acceptMarketingCheckBoxRow.setOnClickListener(MarketingRowClickListener(this))
        cancelButton.setOnClickListener(CancelClickListener(this))
        okButton.setOnClickListener(OkClickListener(this))
        // URLSpan links in a TextView only respond to taps when a LinkMovementMethod is set.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance())
        termsTextView.setLinksClickable(true)
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance())
        privacyTextView.setLinksClickable(true)

        // The fragment may be gone by the time the URLs arrive
        val weakThis = WeakReference(this)
        // The callback may run after the fragment or its view has been destroyed, so it skips
        // binding when the weak reference is cleared or the synthetic view property returns null.
        SupercellId.sharedServices.assetLoader.loadString("register_terms_url") { value ->
            val fragment = weakThis.get()
            if (fragment != null) {
                val termsTextView = fragment.termsTextView
                if (termsTextView != null) {
                    TextBinder.bindSpan(termsTextView, "register_terms_text", URLSpan(value), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return@loadString
                }
            }
        }

        SupercellId.sharedServices.assetLoader.loadString("register_privacy_url") { value ->
            val fragment = weakThis.get()
            if (fragment != null) {
                // Despite its name, this local holds privacyTextView.
                val termsTextView = fragment.privacyTextView
                if (termsTextView != null) {
                    TextBinder.bindSpan(termsTextView, "register_privacy_text", URLSpan(value), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    return@loadString
                }
            }
        }
    }

    override fun onAnimationReady(dialog: PopupDialogFragment) {
        // This is the only place in the class that re-enables the buttons disabled by the OK and
        // Cancel handlers.
        okButton.setEnabled(true)
        cancelButton.setEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_register_enter_email_page, container, false)
        return view
    }

    override fun onTabUnselected() {}

    override fun onDestroyView() {
        super.onDestroyView()
        this.mainActivity?.removeListener(this)
    }

    class ConfirmFocusListener(val fragment: RegisterEmailFragment) : View.OnFocusChangeListener {
        /**
         * Gaining focus scrolls the page to the field. Losing focus posts the scroll so it runs
         * after the focus change has finished.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                ViewUtils.scrollToView(fragment.registerEnterEmailScrollView, v!!)
                return
            }
            v!!.post(ScrollToConfirmRunnable(this))
        }

        class ScrollToConfirmRunnable(val listener: ConfirmFocusListener) : Runnable {
            override fun run() {
                val view = listener.fragment.getRegisterFlow()
                if (view != null) {
                    // The predicate matches any EditText, not the confirm field specifically.
                    view.scrollToMatchingChild(ConfirmEditTextPredicate)
                    return
                }
            }

            object ConfirmEditTextPredicate : (View) -> Boolean {
                override fun invoke(view: View): Boolean {
                    return view is EditText
                }
            }
        }
    }

    class ConfirmChangeWatcher(val fragment: RegisterEmailFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            fragment.updateValidation()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
    }

    class OkClickListener(val fragment: RegisterEmailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Every error path below returns with both buttons still disabled.
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false

            // The checks run in a fixed order, so only the first failure is reported. For example,
            // an email "x" with an empty confirm field reports a mismatch before its format is
            // checked.
            if (fragment.email.isEmpty()) {
                fragment.mainActivity?.showError("missing_required_data")
                return
            }

            if (!fragment.emailsMatch) {
                fragment.mainActivity?.showError("email_addresses_do_not_match")
                return
            }

            if (!fragment.emailValid) {
                fragment.mainActivity?.showError("invalid_email_address")
                return
            }

            // These values are cached from the last updateValidation and the checkbox state at the
            // moment of the click.
            val email = fragment.email
            val marketing = fragment.acceptMarketingCheckBox.isChecked
            // The follow-up actions receive only a weak reference, so a pending registration does
            // not keep the fragment alive.
            val reference = WeakReference(fragment)

            // The second argument is passed as null. EmailRegistrationAction gets the same email
            // and marketing flag, and RegisterFragmentErrorAction is attached to the promise
            // returned from the first call.
            val promise = SupercellId.sharedServices.apiClient.createAccount(email, null, marketing)
            val actionPromise = promise.successUi(EmailRegistrationAction(reference, email, marketing))
            actionPromise.failUi(RegisterFragmentErrorAction(reference))
        }
    }

    class CancelClickListener(val fragment: RegisterEmailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.okButton.isEnabled = false
            fragment.cancelButton.isEnabled = false
            // The pending registration is cleared before the screen is popped or the activity
            // finishes.
            SupercellId.clearPendingRegistration()

            var activity = fragment.mainActivity
            if (activity != null) {
                activity.popOrFinish()
            }
        }
    }

    class MarketingRowClickListener(val fragment: RegisterEmailFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Tapping anywhere in the row toggles the checkbox.
            fragment.acceptMarketingCheckBox.toggle()
        }
    }

    class EmailFocusListener(val fragment: RegisterEmailFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (hasFocus) {
                ViewUtils.scrollToView(fragment.registerEnterEmailScrollView, v!!)
                return
            }
            v!!.post(ScrollToEmailRunnable(this))
        }

        /**
         * This matches any EditText, the same as the confirm field's runnable.
         */
        class ScrollToEmailRunnable(val listener: EmailFocusListener) : Runnable {
            override fun run() {
                val view = listener.fragment.getRegisterFlow()
                if (view != null) {
                    view.scrollToMatchingChild(EditTextPredicate)
                    return
                }
            }

            object EditTextPredicate : (View) -> Boolean {
                override fun invoke(view: View): Boolean {
                    return view is EditText
                }
            }
        } 
    }

    class EmailChangeWatcher(val fragment: RegisterEmailFragment) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            fragment.updateValidation()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
    }

    private fun updateValidation() {
        email = emailEditText.text.toString().trim()

        emailValid = EmailValidator.isValid(email)

        // The pop-in animation only plays when the icon changes from GONE to valid. It scales from
        // 0 to 1 over 300 ms, and further valid edits do not restart it.
        if (validImageView.getVisibility() == View.GONE && emailValid) {
            validImageView.setScaleX(0.0f)
            validImageView.setScaleY(0.0f)

            val animator = validImageView.animate()
            animator.scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(Animations.interpolator).start()
        }

        validImageView.setVisibility(if (emailValid) View.VISIBLE else View.GONE)

        emailsMatch = confirmEditText.text.toString().trim() == email

        // The confirm icon appears only when the address is valid and matches. A matching but
        // invalid pair keeps it hidden.
        if (confirmValidImageView.getVisibility() == View.GONE && emailValid && emailsMatch) {
            confirmValidImageView.setScaleX(0.0f)
            confirmValidImageView.setScaleY(0.0f)

            val animator = confirmValidImageView.animate()
            animator.scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(Animations.interpolator).start()
        }

        confirmValidImageView.setVisibility(if (emailValid && emailsMatch) View.VISIBLE else View.GONE)

        val canEnableCreate = emailValid && emailsMatch
        // OK stays disabled unless both conditions hold. The handler's own checks still guard the
        // case where it is tapped anyway.
        ViewUtils.setDisabled(okButton, !canEnableCreate)
    }
}
