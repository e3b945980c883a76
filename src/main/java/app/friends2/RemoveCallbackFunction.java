/*
 * A one-argument function that ignores its argument and cancels any pending posts of one Runnable
 * on one Handler.
 */
package app.friends2;

import android.os.Handler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoveCallbackFunction extends Lambda implements Function1 {
    public final Handler handler;
    public final Runnable runnable;

    @Override
    public final Object invoke(Object value) {
        // removeCallbacks removes every queued post of this runnable on the handler, not just one.
        this.handler.removeCallbacks(this.runnable);
        return Unit.INSTANCE;
    }

    public RemoveCallbackFunction(Handler handler, Runnable runnable) {
        super(1);
        this.handler = handler;
        this.runnable = runnable;
    }
}
