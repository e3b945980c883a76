/*
 * Describes a user-facing error as three text keys (heading, description, button) plus an optional
 * name/value pair for substitution into the text, and passes between components as a Parcelable.
 * The companion maps an exception to an error key, and an error key to keys of the form
 * api_error_<key>_heading, _description and _btn, falling back to the generic set when no heading
 * text is loaded. Creator and writeToParcel must keep the same field order.
 */
package app.friends2;

import android.os.Parcel;
import android.os.Parcelable;

import app.account.api.AccountException;
import app.account.api.StatusException;
import app.analytics.AnalyticsTracker;
import com.sellerex.id.SupercellId;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NormalizedError implements EntryContract {

    public static final Parcelable.Creator<NormalizedError> CREATOR = new app.friends2.Creator();
    public static final Companion Companion = new Companion(null);
    public final String buttonKey;
    public final String textKey;
    /**
     * Optional (name, value) pair, e.g. ("error_code", "503") for a server error; null for every
     * error built by fromErrorKey.
     */
    public final Pair<String, String> textReplacement;
    public final String titleKey;

    /**
     * The three keys must be non-null and the checks throw for a null one, while textReplacement
     * may be null.
     */
    public NormalizedError(String titleKey, String textKey, String buttonKey, Pair<String, String> textReplacement) {
        Intrinsics.checkParameterIsNotNull(titleKey, "titleKey");
        Intrinsics.checkParameterIsNotNull(textKey, "textKey");
        Intrinsics.checkParameterIsNotNull(buttonKey, "buttonKey");
        this.titleKey = titleKey;
        this.textKey = textKey;
        this.buttonKey = buttonKey;
        this.textReplacement = textReplacement;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.titleKey);
        dest.writeString(this.textKey);
        dest.writeString(this.buttonKey);
        // Without a replacement, two null strings are still written, so the reader always consumes
        // five values and can tell the pair is absent.
        Pair<String, String> replacement = this.textReplacement;
        dest.writeString(replacement != null ? replacement.getFirst() : null);
        dest.writeString(replacement != null ? replacement.getSecond() : null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NormalizedError) {
                NormalizedError normalizedError = (NormalizedError) obj;
                if (Intrinsics.areEqual((Object) this.titleKey, (Object) normalizedError.titleKey) && Intrinsics.areEqual((Object) this.textKey, (Object) normalizedError.textKey) && Intrinsics.areEqual((Object) this.buttonKey, (Object) normalizedError.buttonKey) && Intrinsics.areEqual(this.textReplacement, normalizedError.textReplacement)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String title = this.titleKey;
        int i = 0;
        int titleHash = (title != null ? title.hashCode() : 0) * 31;
        String text = this.textKey;
        int textHash = (titleHash + (text != null ? text.hashCode() : 0)) * 31;
        String button = this.buttonKey;
        int buttonHash = (textHash + (button != null ? button.hashCode() : 0)) * 31;
        Pair<String, String> replacement = this.textReplacement;
        if (replacement != null) {
            i = replacement.hashCode();
        }
        return buttonHash + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NormalizedError(titleKey=");
        sb.append(this.titleKey);
        sb.append(", textKey=");
        sb.append(this.textKey);
        sb.append(", buttonKey=");
        sb.append(this.buttonKey);
        sb.append(", textReplacement=");
        sb.append(this.textReplacement);
        sb.append(")");
        return sb.toString();
    }

    public static NormalizedError fromException(Exception exception) { return Companion.fromException(exception); }

    public static NormalizedError fromErrorKey(String error) { return Companion.fromErrorKey(error); }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A StatusException becomes the server error texts with its numeric code as the
         * "error_code" replacement, e.g. code 503 gives ("error_code", "503"); an AccountException
         * supplies its error string as the key; anything else uses "generic". The last two cases
         * go through fromErrorKey and its fallback.
         */
        public final NormalizedError fromException(Exception exception) {
            Intrinsics.checkParameterIsNotNull(exception, "exception");
            String error;
            if (exception instanceof StatusException) {
                return new NormalizedError("api_error_server_heading", "api_error_server_description", "api_error_server_btn", TuplesKt.to("error_code", String.valueOf(((StatusException) exception).code)));
            }
            if (exception instanceof AccountException) {
                error = ((AccountException) exception).error;
            } else {
                error = "generic";
            }
            return fromErrorKey(error);
        }

        /**
         * Blank input is treated as "generic". Example: "invalid_email" with a loaded heading
         * yields api_error_invalid_email_heading, _description and _btn, while an unknown "foo"
         * yields the api_error_generic_ keys.
         */
        public final NormalizedError fromErrorKey(String str) {
            String key;
            Intrinsics.checkParameterIsNotNull(str, "error");
            if (StringsKt.isBlank(str)) {
                key = "generic";
            } else {
                key = str;
            }
            // The event is tracked under the requested key before the text lookup, so a key that
            // later falls back to generic is still reported under its own name.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackEvent("Error", key, null, null, false);
            // Keys without a localized heading fall back to the generic error texts.
            if (SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().getText("api_error_" + key + "_heading") == null) {
                if (!Intrinsics.areEqual((Object) str, (Object) "gameclient_unknown_response")) {
                    Intrinsics.areEqual((Object) str, (Object) "gameclient_timeout");
                }
                key = "generic";
            }
            // Errors built from a key never carry a text replacement.
            return new NormalizedError("api_error_" + key + "_heading", "api_error_" + key + "_description", "api_error_" + key + "_btn", null);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
