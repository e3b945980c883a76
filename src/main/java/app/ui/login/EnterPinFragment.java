/*
 * Shows the PIN entry page of the login flow. It inflates the layout, writes a subtitle naming the
 * email or phone number held by the parent AccountRoute, and wires the OK button, the Cancel
 * button and the PIN field to their listener classes. Every view lookup goes through
 * findCachedView, and its cache is emptied in onDestroyView so a recreated view tree is never
 * served views from the old one. Registering with MainActivity in onViewCreated is undone in
 * onDestroyView, and onAnimationReady re-enables the buttons that the click listeners disable.
 */
package app.ui.login;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.assets.download.TextBinder;
import app.asset.ViewUtils;
import app.friends2.text.TextFormatter;
import app.nav.stack.AnimationReadyCallback;
import app.nav.stack.PopupDialogFragment;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.PinEntryView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class EnterPinFragment extends LoginPinBaseFragment implements AnimationReadyCallback {
    /**
     * Maps view ids to views found under getView(). findCachedView fills it lazily and
     * clearViewCache empties it.
     */
    public HashMap viewCache;

    /**
     * Returns the cached view for id i, or looks it up under the root view and stores it. While
     * getView() is null (before onCreateView or after the view is gone) it returns null and caches
     * nothing. A lookup that finds nothing stores null, which the next call treats as a miss and
     * searches again.
     */
    public final View findCachedView(int i) {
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
    public final void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Turns both buttons back on when MainActivity reports its animation is ready. The cancel and
     * submit listeners switch them off on click, so repeated taps do nothing until this runs.
     */
    @Override
    public final void onAnimationReady(PopupDialogFragment dialog2) {
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        widthAdjustingMultilineButton.setEnabled(true);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
        widthAdjustingMultilineButton.setEnabled(true);
    }

    @Override
    public final void onReady() {
        // Rebinds the subtitle and empties the PIN field, so the page starts again with no digits
        // entered.
        updateTexts();
        PinEntryView pinEntryView = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEntryView != null) {
            pinEntryView.setPin("");
        }
    }

    @Override
    public final void onTabSelected() {
        // Reports this page to analytics under a fixed screen name.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Log In Progress Step 2");
    }

    /**
     * Both blocks write the same subtitle view. When email and phone are both set, the phone text
     * is bound second and is the one that remains. Each value is inserted as a span coloured
     * text_green.
     */
    public final void updateTexts() {
        String email = getEmail();
        if (email != null) {
            TextView textView = (TextView) findCachedView(R.id.subtitleTextView);
            if (textView != null) {
                // The email goes through TextFormatter.formatEmail and is bound into
                // log_in_pin_description under the placeholder name "email address".
                TextBinder.bind(textView, "log_in_pin_description", TuplesKt.to("email address", ViewUtilsKt.appendText(new SpannableStringBuilder(), TextFormatter.formatEmail(email), new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.text_green, null)), 33)));
            }
        }
        String phone = getPhone();
        if (phone != null) {
            TextView textView2 = (TextView) findCachedView(R.id.subtitleTextView);
            if (textView2 != null) {
                Pair[] replacements = new Pair[1];
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                try {
                    // With region ZZ, libphonenumber accepts only numbers written with a leading
                    // plus and a country code. A string such as +358401234567 parses and is
                    // reformatted in international style, while 0401234567 throws and the raw
                    // string is shown as entered.
                    Phonenumber.PhoneNumber parse = PhoneNumberUtil.getInstance().parse(phone, "ZZ");
                    // Wrap the number in a left-to-right embedding so it keeps its order in RTL text
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append('\u202a');
                    stringBuilder.append(PhoneNumberUtil.getInstance().format(parse, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL));
                    // U+202C closes the embedding opened above, so only the number itself is
                    // forced left to right.
                    stringBuilder.append('\u202c');
                    phone = stringBuilder.toString();
                } catch (NumberParseException unused) {
                }
                // phone now holds either the formatted, wrapped number or, after a parse failure,
                // the original string.
                replacements[0] = TuplesKt.to("phone number", ViewUtilsKt.appendText(spannableStringBuilder, phone, new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.text_green, null)), 33));
                TextBinder.bind(textView2, "log_in_pin_description_phone", replacements);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_login_enter_pin_page, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            // Removes the listener added in onViewCreated, so MainActivity stops calling
            // onAnimationReady on a fragment whose views are gone.
            mainActivity.removeListener(this);
        }
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        PinEntryView pinEntryView = (PinEntryView) findCachedView(R.id.pinEditText);
        if (pinEntryView != null) {
            // Gives the PIN field input focus every time the page resumes.
            pinEntryView.requestInputFocus();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            // Paired with removeListener in onDestroyView; this is how onAnimationReady gets
            // called.
            mainActivity.addListener(this);
        }
        updateTexts();
        WidthAdjustingMultilineButton widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton);
        PinCancelClickListener cancelClickListener = new PinCancelClickListener(this);
        widthAdjustingMultilineButton.setOnClickListener(cancelClickListener);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        View.OnClickListener submitPinClickListener = new SubmitPinClickListener(this);
        widthAdjustingMultilineButton.setOnClickListener(submitPinClickListener);
        widthAdjustingMultilineButton = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        // OK starts disabled unless the field already holds a valid PIN. PinChangedListener then
        // keeps it in step on every change.
        ViewUtils.setDisabled(widthAdjustingMultilineButton, !((PinEntryView) findCachedView(R.id.pinEditText)).isPinValid());
        ((PinEntryView) findCachedView(R.id.pinEditText)).setOnPinChangedListener(new PinChangedListener(this));
    }
}
