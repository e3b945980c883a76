/*
 * A Runnable that runs its task only when run is called, not when it is constructed. The task's
 * returned promise has two callbacks attached, which forward values to resolver.e and resolver.f.
 * When the promise is also a q, a third callback is registered through fallback.i().b, and it
 * calls the promise's g method with the value it receives.
 */
package app.friends2;

import nl.komponents.kovenant.ap;
import nl.komponents.kovenant.bw;
import nl.komponents.kovenant.q;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredChainTask implements Runnable {
    public final Function0 task;
    public final ap resolver;
    public final ap fallback;

    @Override
    public final void run() {
        Function1 rejectFunction;
        // The task must return a bw. Any other result throws ClassCastException before a callback
        // is attached.
        bw promise = (bw)this.task.invoke();
        rejectFunction = new Function1() {
            @Override
            public Object invoke(Object value) {
                DeferredChainTask.this.resolver.e(value);
                return Unit.INSTANCE;
            }
        };
        promise.a(rejectFunction);
        rejectFunction = new Function1() {
            @Override
            public Object invoke(Object value) {
                DeferredChainTask.this.resolver.f(value);
                return Unit.INSTANCE;
            }
        };
        promise.b(rejectFunction);
        // The local rejectFunction is reused for all three callbacks. Each earlier callback was
        // already handed over, so replacing the local does not affect it.
        q deferredPromise = (q)(!(promise instanceof q) ? null : promise);
        if(deferredPromise != null) {
            rejectFunction = new Function1() {
                @Override
                public Object invoke(Object value) {
                    // deferredPromise is captured in place of promise, so this callback runs only
                    // on the cast q object.
                    deferredPromise.g(value);
                    return Unit.INSTANCE;
                }
            };
            this.fallback.i().b(rejectFunction);
        }
    }

    public DeferredChainTask(Function0 task, ap resolver, ap fallback) {
        this.task = task;
        this.resolver = resolver;
        this.fallback = fallback;
    }
}
