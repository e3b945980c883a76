/*
 * Makes a span of text clickable by running a stored callback each time it is tapped; the clicked
 * widget is only checked for null.
 */
package app.friends2;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackSpan extends ClickableSpan {
    public final Function0<Unit> callback;

    public CallbackSpan(Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
    }

    public final void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "widget");
        this.callback.invoke();
    }
}
