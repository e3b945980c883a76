/*
 * Builds the second registration page by checking remote configuration at creation time. With
 * SMS_ENABLED set it returns RegisterEnterDetailsFragment, otherwise RegisterEmailFragment. The
 * flag is read on every call.
 */
package app.register.email;

import app.friends2.ConfigParser;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SmsOrEmailPageFactory extends Lambda implements Function0 {
    public static final SmsOrEmailPageFactory INSTANCE = new SmsOrEmailPageFactory();

    public SmsOrEmailPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(ConfigParser.SMS_ENABLED) ? new RegisterEnterDetailsFragment() : new RegisterEmailFragment();
    }
}
