package app.friends2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.ap;

/**
 * Forwards the single value it receives to deferred.e and returns Unit.
 */
public final class ResolveCallback extends Lambda implements Function1 {
    public final ap deferred;

    public ResolveCallback(ap deferred) {
        super(1);
        this.deferred = deferred;
    }

    @Override
    public final Object invoke(Object obj) {
        this.deferred.e(obj);
        return Unit.INSTANCE;
    }
}
