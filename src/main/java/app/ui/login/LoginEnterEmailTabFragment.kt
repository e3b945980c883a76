/*
 * Provides the email tab inside a ContactDetailsFragment. It validates the email field on every
 * edit, shows the valid icon and reports the result to the parent through emailValid. Scrolling,
 * visibility and flowFragment all go through the parent, so when the fragment is not nested in
 * that parent those paths do nothing or report not visible. OK starts the same login request as
 * the standalone email page, but hands the result to ContactPendingLoginAction and
 * ContactErrorHandler. It also logs an extra event when the parent's phone tab is filled. The
 * activity listener is added in onViewCreated and removed in onDestroyView.
 */
package app.ui.login

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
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

internal class LoginEnterEmailTabFragment : LoginPinBaseFragment(), AnimationReadyCallback {
    /**
     * Assigned at the end of updateEmailState from locals, so they change only after the icon, the
     * parent flag and the button have been updated.
     */
    private var emailValid = false
    private var email = ""

    override fun onTabSelected() {
        SupercellId.sharedServices.analytics.trackView("Log In Progress Step 1 - Email")
    }

    /**
     * Null when there is no parent or the parent is of another type; every parent interaction
     * below is then skipped.
     */
    internal val parentPage: ContactDetailsFragment? get() {
        return parentFragment as? ContactDetailsFragment
    }

    /**
     * Works on locals and stores them in the fields last. The text is trimmed first, so
     * surrounding spaces are never validated or stored. The icon pops in only when it goes from
     * hidden to valid, because its visibility is read before it is set.
     */
    private fun updateEmailState() {
        val email = requireView().findViewById<EditText>(R.id.emailEditText).text.toString().trim()
        val emailValid = EmailValidator.isValid(email)

        if (requireView().findViewById<ImageView>(R.id.validImageView).visibility == View.GONE && emailValid) {
            requireView().findViewById<ImageView>(R.id.validImageView).scaleX = 0f
            requireView().findViewById<ImageView>(R.id.validImageView).scaleY = 0f
            requireView().findViewById<ImageView>(R.id.validImageView).animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(300).setInterpolator(Animations.interpolator).start()
        }
        requireView().findViewById<ImageView>(R.id.validImageView).visibility = if (emailValid) View.VISIBLE else View.GONE

        // Keeps the parent's emailValid in step with validity on every edit, including the first
        // call from onViewCreated.
        parentPage?.emailValid = emailValid
        ViewUtils.setDisabled(requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton), !emailValid)

        this.emailValid = emailValid
        this.email = email
    }

    override fun onAnimationReady(dialog: PopupDialogFragment) {
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = true
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = true
    }

    /**
     * The tab counts as visible only when the parent's userVisibleHint is also true, so a tab
     * inside a hidden parent page is treated as not visible.
     */
    override fun isVisibleToUser() = super.isVisibleToUser() && (parentFragment as? ContactDetailsFragment)?.userVisibleHint == true

    /**
     * Uses the parent's flow host, so the scroll posted on focus loss below targets the parent's
     * flow.
     */
    override fun getFlowFragment(): AccountRoute? = (parentFragment as? ContactDetailsFragment)?.flowFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_enter_email_tab_page, container, false)
    }

    override fun onTabUnselected() {}

    override fun onDestroyView() {
        super.onDestroyView()

        this.mainActivity?.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.mainActivity?.addListener(this)

        // The initial email is set before the watcher is attached, so updateEmailState runs once
        // explicitly here rather than through the watcher.
        requireView().findViewById<EditText>(R.id.emailEditText).setText(initialEmail)
        updateEmailState()
        requireView().findViewById<EditText>(R.id.emailEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                updateEmailState()
            }
        })
        // The scroll container is the parent's NestedScrollView; if the parent or its view is
        // missing, gaining focus does not scroll.
        requireView().findViewById<EditText>(R.id.emailEditText).onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) parentPage?.let { parent ->
                parent.view?.findViewById<NestedScrollView>(R.id.loginEnterContactDetailsScrollView)?.let { ViewUtils.scrollToView(it, v)
                }
            }
            else v.post(Runnable {
                flowFragment?.scrollToFocusedView { it is EditText }
            })
        }
        // The checkbox starts from the inherited remember value; only its state at OK time is
        // submitted.
        requireView().findViewById<Checkbox>(R.id.rememberCheckBox).isChecked = remember
        requireView().findViewById<LinearLayout>(R.id.rememberCheckBoxRow).setOnClickListener {
            requireView().findViewById<Checkbox>(R.id.rememberCheckBox).toggle()
        }
        requireView().findViewById<ImageButton>(R.id.rememberInfoButton).setOnClickListener {
            SupercellId.sharedServices.analytics.trackEvent("Log In Progress Step 1 - Email", "click", "Remember me info")
            this.mainActivity?.showRememberMeInfoDialogPopup(it)
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).setOnClickListener {
            // Both buttons are disabled first, so a repeat tap cannot act while the screen closes.
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).isEnabled = false
            requireView().findViewById<WidthAdjustingMultilineButton>(R.id.cancelButton).isEnabled = false

            SupercellId.clearPendingLogin()
            this.mainActivity?.popOrFinish()
        }
        requireView().findViewById<WidthAdjustingMultilineButton>(R.id.okButton).setOnClickListener {
            // Fires on every OK tap while the parent's phoneValid is true. It runs before the
            // email checks, so it is also logged for taps that then fail validation.
            parentPage?.let{ if(it.phoneValid) SupercellId.sharedServices.analytics.trackEvent("Log In Progress Step 1 - Email", "click", "Log In with both tabs filled")}

            // Both buttons are disabled before validation, and the early return below leaves them
            // disabled.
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
            // login is called with the email and a null second argument. ContactPendingLoginAction
            // gets the weak reference, the email and the remember flag, and ContactErrorHandler
            // gets only the reference.
            SupercellId.sharedServices.apiClient.login(email, null)
                    .successUi(ContactPendingLoginAction(reference, email, submitRemember))
                    .failUi(ContactErrorHandler(reference))
        }
    }
}
