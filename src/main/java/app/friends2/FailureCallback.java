package app.friends2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Deferred;

/**
 * Resolves deferred with the transform of the failure it receives; if the transform throws, the
 * deferred is rejected with that exception.
 */
public final class FailureCallback<V> extends Lambda<Unit> implements Function1<Exception, Unit> {
    public final Deferred<V, Exception> deferred;
    public final Function1<? super Exception, ? extends V> transform;

    public FailureCallback(Deferred<V, Exception> deferred, Function1<? super Exception, ? extends V> transform) {
        super(1);
        this.deferred = deferred;
        this.transform = transform;
    }

    @Override
    public final Unit invoke(Exception exception) {
        V value;
        try {
            value = this.transform.invoke(exception);
        } catch (Exception e) {
            this.deferred.reject(e);
            return Unit.INSTANCE;
        }
        this.deferred.resolve(value);
        return Unit.INSTANCE;
    }
}
