/*
 * Stateless factory for tab 1 of the contact tabs adapter; each invocation creates a new phone
 * entry fragment.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhoneTabFactory extends Lambda implements Function0
{
    public static final PhoneTabFactory INSTANCE = new PhoneTabFactory();

    @Override
    public final Object invoke() {
        return new EnterPhoneFragment();
    }

	public PhoneTabFactory() {
		super(0);
	}

	
}
