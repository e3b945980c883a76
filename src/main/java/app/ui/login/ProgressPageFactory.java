/*
 * Singleton page factory for pager index 0 of AccountRoute; every invoke returns a new
 * LoginIntroFragment.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProgressPageFactory extends Lambda implements Function0 {
    public static final ProgressPageFactory INSTANCE = new ProgressPageFactory();

    @Override
    public final Object invoke() {
        return new LoginIntroFragment();
    }

    public ProgressPageFactory() {
        super(0);
    }
}
