/*
 * Shared singleton that creates a new EmailTabFragment on every call; the tab pager uses it for
 * page 0.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailPageFactory extends Lambda implements Function0 {
    public static final EmailPageFactory INSTANCE = new EmailPageFactory();

    public EmailPageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EmailTabFragment();
    }
}
