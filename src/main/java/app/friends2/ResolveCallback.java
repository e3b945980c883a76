package app.friends2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Deferred;

/**
 * Forwards the single value it receives to deferred.resolve and returns Unit.
 */
public final class ResolveCallback<V> extends Lambda<Unit> implements Function1<V, Unit> {
    public final Deferred deferred;

    public ResolveCallback(Deferred deferred) {
        super(1);
        this.deferred = deferred;
    }

    @Override
    public final Unit invoke(V obj) {
        this.deferred.resolve(obj);
        return Unit.INSTANCE;
    }
}
