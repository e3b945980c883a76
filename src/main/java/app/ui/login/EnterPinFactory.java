/*
 * Singleton page factory for index 2 of AccountRoute; each invoke returns a new EnterPinFragment.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnterPinFactory extends Lambda implements Function0 {
    public static final EnterPinFactory INSTANCE = new EnterPinFactory();

    @Override
    public final Object invoke() {
        return new EnterPinFragment();
    }

    public EnterPinFactory() {
        super(0);
    }
}
