/*
 * A one-argument function that hands each value it receives to the stored deferred's reject method and
 * returns Unit.
 */
package app.friends2;

import nl.komponents.kovenant.Deferred;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResolveFunction extends Lambda implements Function1 {
    public final Deferred deferred;

    @Override
    public final Object invoke(Object value) {
        this.deferred.reject(value);
        return Unit.INSTANCE;
    }

    public ResolveFunction(Deferred deferred) {
        super(1);
        this.deferred = deferred;
    }
}
