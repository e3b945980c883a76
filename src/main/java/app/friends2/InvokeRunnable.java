/*
 * Adapts a no-argument function to Runnable: run calls it and discards whatever it returns.
 */
package app.friends2;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final Function0 action;

    public InvokeRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
