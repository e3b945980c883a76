/*
 * Each call returns a new RegisterEnterPinFragment, the page at index 2 of the registration flow.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnterPinPageFactory extends Lambda implements Function0 {
    public static final EnterPinPageFactory INSTANCE = new EnterPinPageFactory();

    public EnterPinPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RegisterEnterPinFragment();
    }
}
