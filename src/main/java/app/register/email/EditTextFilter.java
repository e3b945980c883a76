/*
 * Predicate that accepts exactly the views that are EditText instances. It keeps no state, so one
 * shared INSTANCE serves every caller.
 */
package app.register.email;

import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EditTextFilter extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object view) {
        return view instanceof EditText;
    }

    public static final EditTextFilter INSTANCE = new EditTextFilter();

    public EditTextFilter() {
        super(1);
    }
}
