/*
 * Stateless factory used by the contact tabs adapter; each invocation returns a new email entry
 * fragment for tab 0.
 */
package app.ui.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmailTabFactory extends Lambda implements Function0
{
    public static final EmailTabFactory INSTANCE = new EmailTabFactory();

    @Override
    public final Object invoke() {
        return new LoginEnterEmailTabFragment();
    }

    public EmailTabFactory() {
		super(0);
	}
}
