/*
 * A Runnable that runs its task only when run is called, not when it is constructed. The task's
 * returned promise has two callbacks attached, which forward values to resolver.resolve and resolver.reject.
 * When the promise is also a CancelablePromise, a third callback is registered through fallback.getPromise().fail, and it
 * calls the promise's cancel method with the value it receives.
 */
package app.friends2;

import nl.komponents.kovenant.CancelablePromise;
import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Promise;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredChainTask implements Runnable {
    public final Function0 task;
    public final Deferred resolver;
    public final Deferred fallback;

    @Override
    public final void run() {
        Function1 rejectFunction;
        // The task must return a Promise. Any other result throws ClassCastException before a callback
        // is attached.
        Promise promise = (Promise)this.task.invoke();
        rejectFunction = new Function1() {
            @Override
            public Object invoke(Object value) {
                DeferredChainTask.this.resolver.resolve(value);
                return Unit.INSTANCE;
            }
        };
        promise.success(rejectFunction);
        rejectFunction = new Function1() {
            @Override
            public Object invoke(Object value) {
                DeferredChainTask.this.resolver.reject(value);
                return Unit.INSTANCE;
            }
        };
        promise.fail(rejectFunction);
        // The local rejectFunction is reused for all three callbacks. Each earlier callback was
        // already handed over, so replacing the local does not affect it.
        CancelablePromise deferredPromise = (CancelablePromise)(!(promise instanceof CancelablePromise) ? null : promise);
        if(deferredPromise != null) {
            rejectFunction = new Function1() {
                @Override
                public Object invoke(Object value) {
                    // deferredPromise is captured in place of promise, so this callback runs only
                    // on the cast CancelablePromise object.
                    deferredPromise.cancel(value);
                    return Unit.INSTANCE;
                }
            };
            this.fallback.getPromise().fail(rejectFunction);
        }
    }

    public DeferredChainTask(Function0 task, Deferred resolver, Deferred fallback) {
        this.task = task;
        this.resolver = resolver;
        this.fallback = fallback;
    }
}
