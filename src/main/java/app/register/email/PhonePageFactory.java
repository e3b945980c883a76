/*
 * Shared singleton that creates a new PhoneEntryFragment on every call; the tab pager uses it for
 * page 1.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhonePageFactory extends Lambda implements Function0 {
    public static final PhonePageFactory INSTANCE = new PhonePageFactory();

    public PhonePageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PhoneEntryFragment();
    }
}
