/*
 * Runs the email page of a registration step. Each edit to the address or its confirmation is
 * checked again, animated check marks are shown, the parent tab is told whether the page is ready,
 * and registration starts once OK passes the same checks. updateValidation is the single place
 * that sets emailValid, emailsMatch and enteredEmail, and the OK handler reads only those cached
 * fields. The fragment registers with the main activity in onViewCreated and unregisters in
 * onDestroyView, and between the two it receives onAnimationReady, which turns the buttons back
 * on. Terms and privacy links are attached later, once their URLs arrive.
 */
package app.register.email

import android.os.Bundle
import android.text.Editable
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import app.asset.Animations
import app.asset.mainActivity
import app.nav.stack.AnimationReadyCallback
import app.nav.stack.PopupDialogFragment
import app.assets.download.TextBinder
import app.asset.ViewUtils.scrollToView
import app.asset.ViewUtils.setDisabled
import app.friends2.EmailValidator
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.fragment_register_enter_email_tab_page.*
import nl.komponents.kovenant.ui.failUi
import nl.komponents.kovenant.ui.successUi

class EmailTabFragment : RegisterFragmentBase(), AnimationReadyCallback {

    /**
     * These hold the results of the last updateValidation run. The OK handler picks its error
     * message from them rather than reading the text fields again.
     */
    var emailsMatch = false
    var emailValid = false
    var enteredEmail = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Register Progress Step 1 - Email")
    }

    private fun updateValidation() {
        val emailS = emailEditText.text.toString().trim()
        val emailValid = EmailValidator.isValid(emailS)
        val validImageView = validImageView
        // The pop-in from scale 0 runs only when a mark goes from hidden to valid. A mark that is
        // already showing is not scaled again on each keystroke.
        if (validImageView.getVisibility() == View.GONE && emailValid) {
            validImageView.setScaleX(0.0f)
            validImageView.setScaleY(0.0f)
            validImageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(Animations.interpolator).start()
        }
        validImageView.setVisibility(if (emailValid) View.VISIBLE else View.GONE)

        val confirmS = confirmEditText.text.toString()
        val emailMatch = confirmS.trim() == emailS
        val confirmValidImageView = confirmValidImageView
        if (confirmValidImageView.getVisibility() == View.GONE && emailValid && emailMatch) {
            confirmValidImageView.setScaleX(0.0f)
            confirmValidImageView.setScaleY(0.0f)
            confirmValidImageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(Animations.interpolator).start()
        }
        confirmValidImageView.setVisibility(if (emailValid && emailMatch) View.VISIBLE else View.GONE)
        // Tells the enclosing tab fragment whether this tab holds a usable address. Nothing is set
        // when there is no such parent.
        parentTabFragment?.emailSelected = emailValid && emailMatch

        setDisabled(okButton as WidthAdjustingMultilineButton, !emailValid || !emailMatch)

        this.emailValid = emailValid
        this.emailsMatch = emailMatch
        enteredEmail = emailS
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.addListener(this)
        // The stored email is filled in and checked once before the watchers are attached. This
        // makes the cached fields and check marks match the restored text from the start, and
        // setText fires no watcher.
        emailEditText.setText(email)
        updateValidation()
        emailEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateValidation()
            }

        })
        // On focus, the field is scrolled into the parent's scroll view. On losing focus, the
        // scroll to the first EditText is posted so that it runs after the focus change has
        // finished.
        emailEditText.setOnFocusChangeListener(object : android.view.View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    val p = parentTabFragment
                    if (p != null) {
                        val scrollView = p.contactDetailsScrollView
                        if (scrollView != null) {
                            scrollToView(scrollView, v)
                        }
                    }
                } else {
                    v.post {
                        getRegisterFlow()?.scrollToFirstMatch({ it is EditText })
                    }
                }
            }

        })
        // The confirmation field uses the same focus handling as the email field.
        confirmEditText.setOnFocusChangeListener(object : android.view.View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    val p = parentTabFragment
                    if (p != null) {
                        val scrollView = p.contactDetailsScrollView
                        if (scrollView != null) {
                            scrollToView(scrollView, v)
                        }
                    }
                } else {
                    v.post {
                        getRegisterFlow()?.scrollToFirstMatch({ it is EditText })
                    }
                }
            }

        })
        confirmEditText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateValidation()
            }

        })
        acceptMarketingCheckBox.setChecked(acceptMarketing)
        acceptMarketingCheckBoxRow.setOnClickListener {
            acceptMarketingCheckBox.toggle()
        }
        // Both buttons are disabled first, so a second tap cannot repeat the cancel while the
        // pending registration is cleared and the screen is popped.
        cancelButton.setOnClickListener {
            val cancelButton = cancelButton
            cancelButton.setEnabled(false)
            okButton.setEnabled(false)
            SupercellId.clearPendingRegistration()
            mainActivity?.popOrFinish()
        }
        okButton.setOnClickListener {
            val p = parentTabFragment
            // This analytics event is sent only when the phone tab is also filled in.
            if (p != null && p.phoneSelected) {
                SupercellId.sharedServices.analytics.trackEvent("Register Progress Step 1 - Email", "click", "Register with both tabs filled")
            }
            val okButton = okButton
            okButton.setEnabled(false)
            cancelButton.setEnabled(false)
            // The checks run in the order empty, mismatch, invalid. An empty email therefore
            // reports missing data, even though it would also fail the later checks.
            if (enteredEmail.isEmpty()) {
                mainActivity?.showError("missing_required_data")
            } else if (!emailsMatch) {
                mainActivity?.showError("email_addresses_do_not_match")
            } else if (!emailValid) {
                mainActivity?.showError("invalid_email_address")
            } else {
                val checked = acceptMarketingCheckBox.isChecked()
                // The callbacks get a weak reference, so a pending registration does not keep the
                // fragment alive. The marketing choice is read once here and passed on together
                // with the email.
                val reference = WeakReference(this)
                SupercellId.sharedServices.apiClient.createAccount(
                        enteredEmail,
                        null,
                        checked).successUi(
                        PhoneRegistrationAction(reference, enteredEmail, checked)).failUi(
                        RegisterPhoneErrorAction(reference))
            }
        }
        termsTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        termsTextView.setLinksClickable(true)
        privacyTextView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        privacyTextView.setLinksClickable(true)
        // Each URL lookup adds a link span to its text when it resolves. If the fragment has been
        // collected by then, reference.get() is null and nothing is bound.
        val reference = WeakReference(this)
        SupercellId.sharedServices.assetLoader.loadString("register_terms_url", { url ->
            val t = reference.get()?.termsTextView
            t?.let { t -> TextBinder.bindSpan(t, "register_terms_text", URLSpan(url), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        })
        SupercellId.sharedServices.assetLoader.loadString("register_privacy_url", { url ->
            val t = reference.get()?.privacyTextView
            t?.let { t -> TextBinder.bindSpan(t, "register_privacy_text", URLSpan(url), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        })
    }

    /**
     * This is null when the fragment is not hosted in RegisterEnterDetailsFragment. In that case
     * every step above that depends on the parent does nothing.
     */
    private val parentTabFragment: RegisterEnterDetailsFragment?
        get() = parentFragment as? RegisterEnterDetailsFragment

    /**
     * This is the only place in this class that turns both buttons back on after a click has
     * disabled them.
     */
    override fun onAnimationReady(dialog: PopupDialogFragment) {
        val okButton = okButton
        okButton.setEnabled(true)
        cancelButton.setEnabled(true)
    }

    /**
     * The tab counts as visible only when the parent tab fragment is also marked as visible to the
     * user.
     */
    override fun isVisibleToUser(): Boolean {
        return super.isVisibleToUser() && parentTabFragment?.userVisibleHint == true
    }

    /**
     * Delegates to the parent, so the flow is null when there is no parent.
     */
    override fun getRegisterFlow(): RegisterFlowFragment? =
            parentTabFragment?.getRegisterFlow()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_register_enter_email_tab_page, container, false)

    /**
     * Pairs with addListener in onViewCreated, so the activity stops calling onAnimationReady once
     * this view is gone.
     */
    override fun onTabUnselected() {}

    override fun onDestroyView() {
        super.onDestroyView()
        mainActivity?.removeListener(this)
    }

}
