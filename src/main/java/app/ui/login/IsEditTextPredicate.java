/*
 * Predicate that matches any View that is an EditText. Its shared INSTANCE is passed to the flow
 * host's scrollToFirstMatch.
 */
package app.ui.login;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsEditTextPredicate extends Lambda implements Function1 {
    public static final IsEditTextPredicate INSTANCE = new IsEditTextPredicate();

    public IsEditTextPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        return view instanceof EditText;
    }
}
