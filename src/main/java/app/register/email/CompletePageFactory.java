/*
 * Each call returns a new RegisterCompleteFragment, the last page, at index 3, of the registration
 * flow.
 */
package app.register.email;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CompletePageFactory extends Lambda implements Function0 {
    public static final CompletePageFactory INSTANCE = new CompletePageFactory();

    public CompletePageFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RegisterDoneFragment();
    }
}
