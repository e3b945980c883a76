/*
 * Page factory for index 1 of AccountRoute. It checks the SMS_ENABLED remote configuration flag on
 * every invoke, returning ContactDetailsFragment when the flag is true and LoginEnterEmailFragment
 * otherwise.
 */
package app.ui.login;

import app.friends2.ConfigParser;

import com.sellerex.id.SupercellId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SmsStepFactory extends Lambda implements Function0 {
    public static final SmsStepFactory INSTANCE = new SmsStepFactory();

    @Override
    public final Object invoke() {
        if (SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().getBoolean(ConfigParser.SMS_ENABLED)) {
            return new ContactDetailsFragment();
        }
        return new LoginEnterEmailFragment();
    }

    public SmsStepFactory() {
        super(0);
    }
}
