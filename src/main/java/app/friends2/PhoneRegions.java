/*
 * Region helpers built on libphonenumber. The allowed SMS region list comes from the remote
 * configuration, filtered to the regions libphonenumber supports, and the other methods check a
 * device's SIM or locale country, or a parsed number's region, against that list, or format a
 * number without its country prefix. Every lookup recomputes the list, so configuration changes
 * take effect on the next call.
 */
package app.friends2;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.sellerex.id.SupercellId;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PhoneRegions {
    public static final PhoneRegions INSTANCE = new PhoneRegions();

    /**
     * Returns the configured regions that libphonenumber also supports, without duplicates and in
     * the order of its supported-region set; a missing or empty configuration list gives an empty
     * list.
     */
    public final List<String> getSmsRegions() {
        Collection regions = SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getStringList(ConfigParser.SMS_REGIONS);
        if (!(regions == null || regions.isEmpty())) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(phoneNumberUtil, "PhoneNumberUtil.getInstance()");
            Set<String> supportedRegions = phoneNumberUtil.getSupportedRegions();
            Intrinsics.checkExpressionValueIsNotNull(supportedRegions, "PhoneNumberUtil.getInstance().supportedRegions");
            return kotlin.collections.CollectionsKt.toList(kotlin.collections.CollectionsKt.intersect((Iterable) supportedRegions, (Iterable) regions));
        }
        return (List) EmptyList.INSTANCE;
    }

    /**
     * Returns the SIM country when it is in getSmsRegions and null otherwise; the device locale's
     * country is consulted only when the SIM country is an empty string. A null context, a missing
     * telephony service or a null SIM country all give null.
     */
    public final String detectRegion(Context context) {
        Object systemService;
        if (context != null) {
            systemService = context.getSystemService("phone");
        } else {
            systemService = null;
        }
        if (!(systemService instanceof TelephonyManager)) {
            systemService = null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) systemService;
        if (telephonyManager != null) {
            String simCountryIso = telephonyManager.getSimCountryIso();
            if (simCountryIso != null) {
                // Uppercasing with Locale.ENGLISH keeps the result independent of the device
                // language, e.g. "us" always becomes "US" to match the region codes.
                Locale locale = Locale.ENGLISH;
                Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ENGLISH");
                String upperCase = simCountryIso.toUpperCase(locale);
                Intrinsics.checkExpressionValueIsNotNull(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                // A known SIM country wins; otherwise the device locale's country is used.
                if (upperCase.length() > 0) {
                    Iterator<String> it = INSTANCE.getSmsRegions().iterator();
                    while (it.hasNext()) {
                        String region = it.next();
                        if (Intrinsics.areEqual(region, upperCase)) {
                            return region;
                        }
                    }
                    // There is no locale fallback here: a SIM country outside the list yields
                    // null.
                    return null;
                }
                Locale defaultLocale = Locale.getDefault();
                Intrinsics.checkExpressionValueIsNotNull(defaultLocale, "Locale.getDefault()");
                String country = defaultLocale.getCountry();
                Iterator<String> it2 = INSTANCE.getSmsRegions().iterator();
                while (it2.hasNext()) {
                    String region = it2.next();
                    if (Intrinsics.areEqual((Object) region, (Object) country)) {
                        return region;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null for a null number and otherwise libphonenumber's region code for it.
     */
    public final String regionCodeFor(Phonenumber.PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        return PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
    }

    /**
     * True only when the number's region is in getSmsRegions; a null number or a null region gives
     * false.
     */
    public final boolean isSupportedNumber(Phonenumber.PhoneNumber phoneNumber) {
        String regionCodeFor = regionCodeFor(phoneNumber);
        if (regionCodeFor == null) {
            return false;
        }
        Iterator<String> it = INSTANCE.getSmsRegions().iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual((Object) it.next(), (Object) regionCodeFor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the international format without its country prefix. Example: country code 44 and
     * "+44 20 1234 5678" give "20 1234 5678". A null number gives an empty string, and a formatted
     * string without that prefix is returned whole.
     */
    public final String formatInternational(Phonenumber.PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }
        String formatted = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        Intrinsics.checkExpressionValueIsNotNull(formatted, "PhoneNumberUtil.getInsta…mberFormat.INTERNATIONAL)");
        // The trailing space is part of the prefix, so the result starts at the national part of
        // the number.
        CharSequence prefix = "+" + phoneNumber.getCountryCode() + " ";
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        CharSequence charSequence = prefix;
        // Drops the leading "+<country code> " from the formatted number.
        if ((formatted instanceof String) && (prefix instanceof String)) {
            if (StringsKt.startsWith(formatted, (String) prefix, false)) {
                String substring = formatted.substring(prefix.length());
                Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
                return substring;
            }
        } else if (StringsKt.regionMatchesImpl((CharSequence) formatted, 0, charSequence, 0, charSequence.length(), false)) {
            String substring = formatted.substring(prefix.length());
            Intrinsics.checkExpressionValueIsNotNull(substring, "(this as java.lang.String).substring(startIndex)");
            return substring;
        }
        return formatted;
    }
}
