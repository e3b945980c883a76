/*
 * Adapts a one-argument function to View.OnClickListener by calling it with the clicked view.
 */
package app.nav.stack;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    public final Function1 listener;

    public void onClick(View v) {
        // The function's result must not be null, because this check throws IllegalStateException
        // when it is.
        Intrinsics.checkExpressionValueIsNotNull(this.listener.invoke(v), "invoke(...)");
    }

    public FunctionClickListener(Function1 listener) {
        this.listener = listener;
    }
}
