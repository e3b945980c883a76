/*
 * Singleton page factory for index 3 of AccountRoute; each invoke returns a new
 * LoginConfirmFragment.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EntryFactory extends Lambda implements Function0 {
    public static final EntryFactory INSTANCE = new EntryFactory();

    @Override
    public final Object invoke() {
        return new LoginConfirmFragment();
    }

    public EntryFactory() {
        super(0);
    }
}
