/*
 * Runs the PIN step of registration: it shows where the PIN was sent, checks the typed PIN, and on
 * OK sends email, phone and PIN to the registration API. A successful register yields a
 * TokenCredential, and BindSuccessCallback passes its bind token and scid to bindAccount. After
 * that bind, OnAccountBoundHandler moves the parent flow forward. Email and phone are never stored
 * here; they are read from the parent flow through RegisterFragmentBase. The click listeners
 * disable both buttons, and onAnimationReady enables them again.
 */
package app.register.email;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.nav.stack.AnimationReadyCallback;
import app.nav.stack.PopupDialogFragment;
import app.assets.download.TextBinder;
import app.friends2.text.TextFormatter;
import app.asset.ViewUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class RegisterEnterPinFragment extends RegisterFragmentBase implements AnimationReadyCallback {
    /**
     * Views keyed by id, filled lazily by findViewCached and emptied in onDestroyView so that no
     * view from a destroyed layout is handed back.
     */
    public HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_enter_pin_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            // Paired with removeListener in onDestroyView, so each view lifetime adds one
            // registration and takes it away again.
            mainActivity.addListener(this);
        }
        updateSubtitles();
        ((WidthAdjustingMultilineButton) findViewCached(R.id.cancelButton)).setOnClickListener(new PinCancelClickListener(this));
        ((WidthAdjustingMultilineButton) findViewCached(R.id.okButton)).setOnClickListener(new PinSubmitClickListener(this));
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findViewCached(R.id.okButton);
        // The OK button starts dimmed when the PIN is not valid. PinChangedListener keeps this
        // state current as the PIN changes, and OkClickListener checks validity again on its own.
        ViewUtils.setDisabled(widthAdjustingMultilineButton, !((PinEntryView) findViewCached(R.id.pinEditText)).isValid());
        ((PinEntryView) findViewCached(R.id.pinEditText)).setOnPinChangedListener(new PinChangedListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Null when the fragment has no view, in which case no keyboard is requested.
        PinEntryView pinEntryView = (PinEntryView) findViewCached(R.id.pinEditText);
        if (pinEntryView != null) {
            pinEntryView.showKeyboard();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.removeListener(this);
        }
        // Clearing after super drops the references to views of the layout just destroyed.
        clearViewCache();
    }

    @Override
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onTabSelected() {
        // Analytics screen name for this page, sent when its tab is selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Register Progress Step 2");
    }

    @Override
    public final void onAnimationReady(PopupDialogFragment dialog) {
        // Enables again the two buttons that CancelClickListener and OkClickListener disable, once
        // the dialog reports its animation ready.
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findViewCached(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(true);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findViewCached(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(true);
    }

    public final void updateSubtitles() {
        // When both email and phone are set, both bind the same subtitle view, and the phone
        // binding runs second.
        String email = getEmail();
        if (email != null) {
            TextView textView = (TextView) findViewCached(R.id.subtitleTextView);
            if (textView != null) {
                // The email passed through TextFormatter.formatEmail, with a text_green foreground span,
                // fills the "email address" placeholder of the register_pin_description text.
                TextBinder.bind(textView, "register_pin_description",
                        TuplesKt.to("email address",
                        ViewUtilsKt.appendText(new SpannableStringBuilder(), TextFormatter.formatEmail(email),
                        new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.text_green, null)), 33)));
            }
        }
        String phone = getPhone();
        if (phone != null) {
            TextView textView2 = (TextView) findViewCached(R.id.subtitleTextView);
            if (textView2 != null) {
                Pair[] pairs = new Pair[1];
                SpannableStringBuilder builder = new SpannableStringBuilder();
                try {
                    // Parsing with region "ZZ" gives no default country, so only a number written
                    // with a leading plus and country code parses; any other number throws, and
                    // the raw string is kept.
                    Phonenumber.PhoneNumber parsed = PhoneNumberUtil.getInstance().parse(phone, "ZZ");
                    // wrapped in left-to-right embedding marks so the number reads correctly in RTL layouts
                    phone = "\u202a"
                            + PhoneNumberUtil.getInstance().format(parsed, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                            + "\u202c";
                } catch (NumberParseException e) {
                    // an unparsable number is shown as entered
                }
                // The same green span as for the email, laid over either the formatted number or
                // the raw string.
                pairs[0] = TuplesKt.to("phone number",
                        ViewUtilsKt.appendText(builder, phone,
                        new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.text_green, null)), 33));
                TextBinder.bind(textView2, "register_pin_description_phone", pairs);
            }
        }
    }

    public static final void access$bindAccount(RegisterEnterPinFragment fragment, String str, String str2) {
        // Lets BindSuccessCallback call bindAccount on the fragment it holds.
        fragment.bindAccount(str, str2);
    }

    /**
     * Returns null when the fragment has no view. A lookup that finds nothing stores null, so the
     * next call searches the layout again.
     */
    public final View findViewCached(int i) {
        // Created on first use, so a fragment whose view is never built allocates no map.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public final void onReady() {
        // Refreshes the subtitle from the flow's current email or phone and empties the PIN field,
        // so an old PIN is not carried into a new attempt.
        updateSubtitles();
        PinEntryView pinEntryView = (PinEntryView) findViewCached(R.id.pinEditText);
        if (pinEntryView != null) {
            pinEntryView.setPin("");
        }
    }

    /**
     * str is the bind token and str2 the scid, as BindSuccessCallback passes them; the flow's
     * email and phone are sent along too. Both handlers hold the fragment only weakly, so the
     * pending request does not keep it alive, and they do nothing once it is collected.
     */
    public final void bindAccount(String str, String str2) {
        WeakReference weakReference = new WeakReference(this);
        nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.bindAccount$supercellId_release(str, str2, getEmail(), getPhone(), true), new OnAccountBoundHandler(weakReference)), new OnBindErrorHandler(weakReference));
    }
}
