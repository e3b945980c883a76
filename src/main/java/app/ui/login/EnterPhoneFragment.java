/*
 * Runs the phone-number tab of the login screen. It keeps the chosen region code and re-checks the
 * typed number after every edit. On submit it sends the number in E.164 form to the login API.
 * validatePhoneNumber is the hub: view setup, region selection and the text watcher all call it,
 * and it writes the shared fields phoneNumber, isValid and isRegionSupported that submit later
 * reads instead of re-reading the field. Views are looked up through a per-fragment cache that
 * onTabUnselected and onDestroyView clear. Most lookups of the parent go through
 * getContactDetailsFragment, so without a ContactDetailsFragment parent the flags, sizes and flow
 * actions that depend on it are skipped.
 */
package app.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.asset.Animations;
import app.nav.stack.AnimationReadyCallback;
import app.nav.stack.PopupDialogFragment;
import app.ui.login.RegionPickerDialog;
import app.friends2.PhoneRegions;
import app.asset.ViewUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.Checkbox;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as a MainActivity listener in onViewCreated and removed in onDestroyView. As
 * AnimationReadyCallback it turns back on the two buttons that the cancel and submit listeners
 * switch off.
 */
public final class EnterPhoneFragment extends LoginPinBaseFragment implements RegionPickerDialog.RegionPickerListener, AnimationReadyCallback {
    /**
     * Last result stored by validatePhoneNumber. It is null when the library call threw
     * NumberParseException, including for empty text.
     */
    public Phonenumber.PhoneNumber phoneNumber;
    /**
     * True only when the library check on the number passed and PhoneRegions reported it as
     * supported.
     */
    public boolean isValid;
    /**
     * Maps a view id to its View. Created lazily by findCachedView and cleared so that views from
     * a destroyed layout are not reused.
     */
    public HashMap viewCache;
    /**
     * Starting region, and also the last fallback in onViewCreated when no region can be found.
     */
    public String regionCode = "us";
    /**
     * Starts true; submit checks it before validity and reports region_not_supported when it is
     * false.
     */
    public boolean isRegionSupported = true;

    @Override
    public final void onRegionSelected(String str) {
        this.regionCode = str;
        updateRegionViews();
        EditText editText = (EditText) findCachedView(R.id.phoneEditText);
        String obj = editText.getText().toString();
        Phonenumber.PhoneNumber number = null;
        try {
            number = PhoneNumberUtil.getInstance().parse(obj, str);
        } catch (NumberParseException unused) {
        }
        if (number != null && !Intrinsics.areEqual((Object) PhoneNumberUtil.getInstance().getRegionCodeForNumber(number), (Object) str)) {
            ((EditText) findCachedView(R.id.phoneEditText)).setText("");
        }
        // Recomputes the stored state for the new region, or for the now empty field.
        validatePhoneNumber();
    }

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Log In Progress Step 1 - Phone");
    }

    public final void submit() {
        // Works only from the state stored by the last validation. The checks run in order:
        // missing number, then unsupported region, then invalid and short. Each failure shows its
        // own error message and returns before any API call.
        Phonenumber.PhoneNumber number = phoneNumber;
        if (number != null) {
            String input = PhoneNumberUtil.getInstance().getNationalSignificantNumber(number);
            if (input != null && !StringsKt.isBlank((CharSequence) input)) {
                // Region support is checked first, so a number that is both unsupported and
                // invalid reports region_not_supported.
                if (!isRegionSupported) {
                    MainActivity activity = ViewUtilsKt.getMainActivity(this);
                    if (activity != null) {
                        activity.showError("region_not_supported", null);
                    }
                    return;
                }
                if (!isValid) {
                    // A number that failed validation is still accepted when it is long enough.
                    PhoneNumberUtil.getInstance();
                    if (!(PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() > 3)) {
                        MainActivity activity = ViewUtilsKt.getMainActivity(this);
                        if (activity != null) {
                            activity.showError("invalid_phone_number", null);
                        }
                        return;
                    }
                }
                // This single E.164 string is sent to startLogin and is also what
                // LoginSuccessHandler later stores.
                String e164 = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
                Checkbox checkbox = (Checkbox) findCachedView(R.id.rememberCheckBox);
                // The remember flag is read at send time, so toggling the checkbox afterwards does
                // not affect this request.
                boolean checked = checkbox.isChecked();
                // Both handlers hold only this reference. A reply that arrives after the fragment
                // has been collected finds null and does nothing.
                WeakReference reference = new WeakReference<>(this);
                // The startLogin result is passed to successUi and failUi together with the success
                // handler, which carries the phone and the flag, and the error handler.
                nl.komponents.kovenant.ui.KovenantUiApi.failUi(nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient()
                        .login(null, e164), new LoginSuccessHandler(reference, e164, checked)), new PhoneLoginErrorHandler(reference));
                return;
            }
        }
        // Reached when no number is stored, or when its national number is null or blank.
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.showError("missing_required_data", null);
        }
    }

    public final void updateRegionViews() {
        // The view can be null before the layout exists; findCachedView returns null then.
        TextView textView = (TextView) findCachedView(R.id.region_code);
        if (textView != null) {
            // Shows "+" followed by the country calling code for the current
            // regionCode.
            textView.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode));
        }
        // RegionFlagLoadCallback reads regionCode again when the image arrives, so the flag
        // matches the region current at that moment, not at request time.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load("regionFlags.png", new RegionFlagLoadCallback(this));
    }

    public final void validatePhoneNumber() {
        // Rebuilds all phone state from the field text and regionCode, then updates the UI. The
        // three fields are written only at the end, so code above them still sees the previous
        // run's values.
        EditText editText = (EditText) findCachedView(R.id.phoneEditText);
        String obj = editText.getText().toString();
        String region = regionCode;
        String detectedRegion = null;
        Phonenumber.PhoneNumber number = null;
        try {
            number = PhoneNumberUtil.getInstance().parse(obj, region);
        } catch (NumberParseException unused) {
        }
        boolean supported = PhoneRegions.INSTANCE.isSupportedNumber(number);
        boolean valid;
        // A null number gives false, so empty or unparsable text is never valid.
        if ((number != null ? PhoneNumberUtil.getInstance().isValidNumber(number) : false) && supported) {
            valid = true;
        } else {
            valid = false;
        }
        ImageView validImageView = (ImageView) findCachedView(R.id.validImageView);
        if (validImageView.getVisibility() == View.GONE && valid) {
            ImageView scaleXView = (ImageView) findCachedView(R.id.validImageView);
            scaleXView.setScaleX(0.0f);
            ImageView scaleYView = (ImageView) findCachedView(R.id.validImageView);
            scaleYView.setScaleY(0.0f);
            ((ImageView) findCachedView(R.id.validImageView)).animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L)
                    .setInterpolator(Animations.interpolator).start();
        }
        // For a supported number, the region follows the number's region code, which moves the
        // prefix and flag to match what was typed.
        if (supported) {
            if (number != null) {
                detectedRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(number);
            }
            if (detectedRegion != null && !Intrinsics.areEqual((Object) detectedRegion, (Object) regionCode)) {
                regionCode = detectedRegion;
                updateRegionViews();
            }
        }
        // Writing the formatted text fires PhoneTextWatcher, which runs this method again. The
        // nested run finds the text already equal to the formatted value and skips the rewrite, so
        // only one extra pass happens. The cursor is moved to the end so that typing continues
        // after the reformat.
        if (valid) {
            String formatted = PhoneRegions.INSTANCE.formatInternational(number);
            if (!Intrinsics.areEqual((Object) formatted, (Object) obj)) {
                ((EditText) findCachedView(R.id.phoneEditText)).setText(formatted);
                ((EditText) findCachedView(R.id.phoneEditText)).setSelection(formatted.length());
            }
        }
        ImageView imageView = (ImageView) findCachedView(R.id.validImageView);
        imageView.setVisibility(!valid ? View.GONE : View.VISIBLE);
        // Publishes the result to the parent, which keeps this flag alongside its emailValid.
        ContactDetailsFragment contactDetailsFragment = getContactDetailsFragment();
        if (contactDetailsFragment != null) {
            contactDetailsFragment.phoneValid = valid;
        }
        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) findCachedView(R.id.okButton);
        ViewUtils.setDisabled(button, !valid);
        // The nested run from the reformat has already written the same values, so these writes
        // repeat them.
        isRegionSupported = supported;
        isValid = valid;
        phoneNumber = number;
    }

    /**
     * Static bridges that let the listener and callback classes reach this fragment's state.
     */
    public static final ContactDetailsFragment access$getContactDetailsFragment(EnterPhoneFragment enterPhoneFragment) {
        return enterPhoneFragment.getContactDetailsFragment();
    }

    public static final String access$getRegionCode(EnterPhoneFragment enterPhoneFragment) {
        return enterPhoneFragment.regionCode;
    }

    public static final void access$validatePhoneNumber(EnterPhoneFragment enterPhoneFragment) {
        enterPhoneFragment.validatePhoneNumber();
    }

    /**
     * Returns null when the fragment has no root view, which is true before onCreateView and after
     * the view is destroyed. A lookup that finds no view stores null, which reads back as a miss
     * and is looked up again next time.
     */
    public final View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override
    public final void onTabUnselected() {
        // Also called from onDestroyView, so a later view starts with an empty cache.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onAnimationReady(PopupDialogFragment dialog2) {
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setEnabled(true);
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setEnabled(true);
    }

    @Override
    public final boolean isVisibleToUser() {
        // Visible only when the base check passes and the parent ContactDetailsFragment has its
        // user-visible hint set; with no such parent the result is false.
        if (super.isVisibleToUser()) {
            Fragment fragment = getContactDetailsFragment();
            if (fragment != null && fragment.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final AccountRoute getFlowFragment() {
        // Delegates to the parent, so the result is null when there is no ContactDetailsFragment
        // parent.
        LoginPinBaseFragment parent = getContactDetailsFragment();
        return parent != null ? parent.getFlowFragment() : null;
    }

    public final ContactDetailsFragment getContactDetailsFragment() {
        Fragment parentFragment = getParentFragment();
        // Any other kind of parent, or none, yields null.
        return (ContactDetailsFragment) (!(parentFragment instanceof ContactDetailsFragment) ? null : parentFragment);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_login_enter_phone_tab_page, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.removeListener(this);
        }
        onTabUnselected();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Order matters here. The region is set while the field is still empty, then the initial
        // phone is written and validated against that region. The text watcher is attached only
        // after that, so this setup does not trigger it.
        super.onViewCreated(view, bundle);
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            mainActivity.addListener(this);
        }
        // Tries the region detected from the context first, then the first entry of the SMS region
        // list, then "us".
        String detectRegion = PhoneRegions.INSTANCE.detectRegion(getContext());
        String str;
        if (detectRegion != null) {
            str = detectRegion;
        } else {
            str = kotlin.collections.CollectionsKt.firstOrNull(PhoneRegions.INSTANCE.getSmsRegions());
        }
        onRegionSelected(str == null ? "us" : str);
        ((Button) findCachedView(R.id.phoneRegionButton)).setOnClickListener(new RegionButtonClickListener(this, detectRegion));
        Button button = (Button) findCachedView(R.id.phoneRegionButton);
        button.setSoundEffectsEnabled(false);
        ((EditText) findCachedView(R.id.phoneEditText)).setText(getInitialPhone());
        validatePhoneNumber();
        ((EditText) findCachedView(R.id.phoneEditText)).addTextChangedListener(new PhoneTextWatcher(this));
        ((EditText) findCachedView(R.id.phoneEditText)).setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        Checkbox checkbox = (Checkbox) findCachedView(R.id.rememberCheckBox);
        // The checkbox starts from the stored remember flag, which LoginSuccessHandler updates
        // after a successful request.
        checkbox.setChecked(getRemember());
        ((LinearLayout) findCachedView(R.id.rememberCheckBoxRow)).setOnClickListener(new RememberRowClickListener(this));
        ((ImageButton) findCachedView(R.id.rememberInfoButton)).setOnClickListener(new RememberInfoClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.cancelButton)).setOnClickListener(new PhoneCancelClickListener(this));
        ((WidthAdjustingMultilineButton) findCachedView(R.id.okButton)).setOnClickListener(new SubmitClickListener(this));
    }
}
