/*
 * Lets the user enter a phone number for registration inside a parent
 * RegisterEnterDetailsFragment, validates it on every edit and sends it to the account service.
 * onViewCreated picks a starting region, wires the listeners and runs updateValidation.
 * updateValidation parses the text against regionCode and stores regionSupported, isValid and
 * parsedNumber. submitPhoneNumber reads only those stored fields, so it acts on the last
 * validation pass. Views are found through findViewCached, whose cache is cleared when the tab is
 * unselected or the view is destroyed.
 */
package app.register.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneEntryFragment extends RegisterFragmentBase implements RegionPickerDialog.RegionPickerListener, AnimationReadyCallback {
    /**
     * Maps each view id to the view found under getView(). findViewCached fills it lazily and
     * onTabUnselected clears it, so views from a destroyed hierarchy are not reused.
     */
    public HashMap viewCache;

    /**
     * Region used to parse the typed text and to show the calling code. The region picker replaces
     * it, and so does a supported parsed number that belongs to another region.
     */
    public String regionCode = "us";
    /**
     * These three fields hold the results of the last updateValidation pass. submitPhoneNumber
     * relies on them instead of reading the text field again.
     */
    public boolean regionSupported = true;
    public boolean isValid;

    /**
     * Null when the last text did not parse.
     */
    public Phonenumber.PhoneNumber parsedNumber;

    @Override
    public final void onTabSelected() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Register Progress Step 1 - Phone");
    }

    /**
     * Checks run in this order. No parsed number, or a null or blank national number, shows
     * missing_required_data. An unsupported region shows region_not_supported. A number that did
     * not validate and whose national significant number length is three or less shows invalid_phone_number.
     * Anything else is formatted and passed to validateRegistration.
     */
    public final void submitPhoneNumber() {
        Phonenumber.PhoneNumber number = parsedNumber;
        if (number != null) {
            String input = PhoneNumberUtil.getInstance().getNationalSignificantNumber(number);
            if (input != null && !StringsKt.isBlank(input)) {
                if (!regionSupported) {
                    MainActivity activity = ViewUtilsKt.getMainActivity(this);
                    if (activity != null) {
                        activity.showError("region_not_supported", null);
                    }
                    return;
                }
                // a number that did not validate is still sent when its national part is longer than three digits
                if (!isValid) {
                    PhoneNumberUtil.getInstance();
                    if (PhoneNumberUtil.getInstance().getNationalSignificantNumber(number).length() <= 3) {
                        MainActivity activity = ViewUtilsKt.getMainActivity(this);
                        if (activity != null) {
                            activity.showError("invalid_phone_number", null);
                        }
                        return;
                    }
                }

                // E.164 is the compact international form with a leading + and no separators, for
                // example +15551234567. PhoneValidatedCallback later stores this same string.
                String phone = PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
                // Both callbacks hold the fragment only weakly, so a result that arrives after the
                // fragment is collected is ignored.
                WeakReference reference = new WeakReference<>(this);
                nl.komponents.kovenant.ui.KovenantUiApi.failUi(
                    nl.komponents.kovenant.ui.KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getApiClient().createAccount(null, phone, false), new PhoneValidatedCallback(reference, phone)),
                    new PhoneErrorCallback(reference));
                return;
            }
        }

        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.showError("missing_required_data", null);
        }
    }

    /**
     * Shows + followed by the calling code for regionCode, for example +44 for the United Kingdom.
     * It then requests the flag image. RegionFlagCallback reads regionCode again when the image
     * arrives, so it uses the region that is current at that moment.
     */
    public final void updateRegionFlag() {
        TextView regionCodeView = (TextView) this.findViewCached(R.id.region_code);
        if (regionCodeView != null) {
            regionCodeView.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.regionCode));
        }

        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().load("regionFlags.png", new RegionFlagCallback(this));
    }

    /**
     * A number is valid only if it parsed, passes PhoneNumberUtil's isValidNumber check and PhoneRegions
     * accepts it. A valid number is rewritten in PhoneRegions' international format with the
     * cursor at the end. PhoneTextWatcher calls this method after every edit, so that setText runs
     * this method once more. The equality check then finds the text already formatted and the loop
     * stops.
     */
    public final void updateValidation() {
        EditText phoneEditText = (EditText) this.findViewCached(R.id.phoneEditText);
        String text = phoneEditText.getText().toString();
        String region = this.regionCode;

        Phonenumber.PhoneNumber pn = null;
        try {
            pn = PhoneNumberUtil.getInstance().parse(text, region);
        } catch (NumberParseException ex) {
            // text that does not parse leaves no number
        }

        boolean supported = PhoneRegions.INSTANCE.isSupportedNumber(pn);

        boolean valid = (pn != null ? PhoneNumberUtil.getInstance().isValidNumber(pn) : false) && supported;

        ImageView validImageView = (ImageView) this.findViewCached(R.id.validImageView);
        // When the tick is hidden (GONE) and the number is now valid, it pops in by
        // scaling from 0 to 1 over 300 ms.
        if (validImageView.getVisibility() == View.GONE && valid) {
            validImageView = (ImageView) this.findViewCached(R.id.validImageView);
            validImageView.setScaleX(0.0F);
            validImageView = (ImageView) this.findViewCached(R.id.validImageView);
            validImageView.setScaleY(0.0F);
            ((ImageView) this.findViewCached(R.id.validImageView)).animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).setInterpolator(Animations.interpolator).start();
        }

        if (supported) {
            String detectedRegion;
            if (pn != null) {
                detectedRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(pn);
            } else {
                detectedRegion = null;
            }

            // The flag is refreshed only when the detected region differs, so typing inside the
            // same region does not reload the image.
            if (detectedRegion != null && !Intrinsics.areEqual(detectedRegion, this.regionCode)) {
                this.regionCode = detectedRegion;
                this.updateRegionFlag();
            }
        }

        if (valid) {
            String formatted = PhoneRegions.INSTANCE.formatInternational(pn);
            if (!Intrinsics.areEqual(formatted, text)) {
                ((EditText) this.findViewCached(R.id.phoneEditText)).setText(formatted);
                ((EditText) this.findViewCached(R.id.phoneEditText)).setSelection(formatted.length());
            }
        }

        validImageView = (ImageView) this.findViewCached(R.id.validImageView);
        // The tick is VISIBLE only for a valid number and GONE otherwise. The container gets
        // the same result through phoneSelected.
        validImageView.setVisibility(!valid ? View.GONE : View.VISIBLE);
        RegisterEnterDetailsFragment container = this.getContainer();
        if (container != null) {
            container.phoneSelected = valid;
        }

        WidthAdjustingMultilineButton okButton = (WidthAdjustingMultilineButton) this.findViewCached(R.id.okButton);
        ViewUtils.setDisabled(okButton, !valid);
        // The fields are written last, after the views have been updated.
        this.regionSupported = supported;
        this.isValid = valid;
        this.parsedNumber = pn;
    }

    /**
     * Returns the parent only when it is a RegisterEnterDetailsFragment, and null otherwise. Every
     * caller checks for null.
     */
    public final RegisterEnterDetailsFragment getContainer() {
        Fragment parent = this.getParentFragment();
        return parent instanceof RegisterEnterDetailsFragment ? (RegisterEnterDetailsFragment) parent : null;
    }

    /**
     * Static accessors used by the listener and callback classes in this package.
     */
    public static final RegisterEnterDetailsFragment containerOf(PhoneEntryFragment fragment) {
        return fragment.getContainer();
    }

    public static final String regionCodeOf(PhoneEntryFragment fragment) {
        return fragment.regionCode;
    }

    public static final void revalidate(PhoneEntryFragment fragment) {
        fragment.updateValidation();
    }

    /**
     * Returns null without caching when there is no root view, that is before the view is created
     * or after it is destroyed. A lookup that finds nothing stores null, and the next call treats
     * that as a miss and searches again.
     */
    public final View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public final void onTabUnselected() {
        // Clearing makes the next findViewCached search the current view hierarchy again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public final RegisterFlowFragment getRegisterFlow() {
        // Null when the fragment has no RegisterEnterDetailsFragment parent.
        RegisterFragmentBase container = this.getContainer();
        return container != null ? container.getRegisterFlow() : null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_enter_phone_tab_page, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The order of steps matters. The region is applied first, then the saved phone text is
        // set, then updateValidation runs, and only after that is the text watcher attached.
        // Filling the field therefore does not set off an extra validation pass through the
        // watcher.
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            // Paired with removeListener in onDestroyView.
            activity.addListener(this);
        }

        String defaultRegion = PhoneRegions.INSTANCE.detectRegion(this.getContext());
        // Falls back from the detected region to the first entry of the SMS region
        // list, and to "us" when that is null too.
        String region = defaultRegion != null ? defaultRegion : (String) kotlin.collections.CollectionsKt.firstOrNull(PhoneRegions.INSTANCE.getSmsRegions());
        onRegionSelected(region == null ? "us" : region);
        ((Button) findViewCached(R.id.phoneRegionButton)).setOnClickListener(new RegionButtonClickListener(this, defaultRegion));
        Button phoneRegionButton = (Button) findViewCached(R.id.phoneRegionButton);
        phoneRegionButton.setSoundEffectsEnabled(false);
        ((EditText) findViewCached(R.id.phoneEditText)).setText(this.getPhone());
        updateValidation();
        ((EditText) findViewCached(R.id.phoneEditText)).addTextChangedListener(new PhoneTextWatcher(this));
        ((EditText) findViewCached(R.id.phoneEditText)).setOnFocusChangeListener(new PhoneFocusListener(this));
        ((WidthAdjustingMultilineButton) findViewCached(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) findViewCached(R.id.okButton)).setOnClickListener(new OkClickListener(this));
        TextView termsTextView = (TextView) findViewCached(R.id.termsTextView);
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        termsTextView = (TextView) this.findViewCached(R.id.termsTextView);
        termsTextView.setLinksClickable(true);
        TextView privacyTextView = (TextView) findViewCached(R.id.privacyTextView);
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView = (TextView) this.findViewCached(R.id.privacyTextView);
        privacyTextView.setLinksClickable(true);
        // Both link texts are filled in later from loaded URL strings. The handlers hold the
        // fragment weakly and check the views for null, so a load that finishes after the view is
        // destroyed changes nothing.
        WeakReference reference = new WeakReference<>(this);
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().loadString("register_terms_url", new TermsLinkHandler(reference));
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().loadString("register_privacy_url", new PrivacyLinkHandler(reference));
    }

    /**
     * Clears the field when its text parses to a number from another region, for example a +44
     * number left in place after switching to Germany. Text that fails to parse stays. Once the
     * watcher is attached, clearing the field already starts one validation pass and the final
     * call starts another. During onViewCreated only the final call runs.
     */
    @Override
    public final void onRegionSelected(String regionCode) {
        this.regionCode = regionCode;
        updateRegionFlag();

        EditText phoneEditText = (EditText) findViewCached(R.id.phoneEditText);
        String value = phoneEditText.getText().toString();

        // if current phone number has different region, then clear it
        boolean differentRegion = false;
        try {
            Phonenumber.PhoneNumber phoneNumber = PhoneNumberUtil.getInstance().parse(value, regionCode);
            String parsedRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
            differentRegion = !Intrinsics.areEqual(parsedRegion, regionCode);
        } catch (NumberParseException e) {
            // text that does not parse is kept
        }

        if (differentRegion) {
            ((EditText) findViewCached(R.id.phoneEditText)).setText("");
        }
        updateValidation();
    }

    @Override
    public final void onAnimationReady(PopupDialogFragment dialog) {
        // Re-enables both buttons, which OkClickListener and CancelClickListener disable when
        // tapped.
        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton) this.findViewCached(R.id.okButton);
        button.setEnabled(true);
        button = (WidthAdjustingMultilineButton) this.findViewCached(R.id.cancelButton);
        button.setEnabled(true);
    }

    @Override
    public final void onDestroyView() {
        // Unregisters from the activity and clears the view cache, because the cached views belong
        // to the hierarchy being destroyed.
        super.onDestroyView();
        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        if (activity != null) {
            activity.removeListener(this);
        }

        onTabUnselected();
    }

    @Override
    public final boolean isVisibleToUser() {
        // True only if the base check passes and a container exists with its user-visible hint
        // set. Without a container it returns false.
        if (super.isVisibleToUser()) {
            Fragment container = this.getContainer();
            if (container != null && container.getUserVisibleHint()) {
                return true;
            }
        }

        return false;
    }
}
