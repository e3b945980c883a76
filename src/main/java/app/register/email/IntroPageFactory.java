/*
 * Each call returns a new RegisterIntroFragment, the first page of the registration flow; INSTANCE
 * is the shared copy in the page list.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IntroPageFactory extends Lambda implements Function0 {
    public static final IntroPageFactory INSTANCE = new IntroPageFactory();

    public IntroPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RegisterIntroFragment();
    }
}
