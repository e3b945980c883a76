/*
 * A one-argument function that hands each value it receives to the stored deferred's f method and
 * returns Unit.
 */
package app.friends2;

import nl.komponents.kovenant.ap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResolveFunction extends Lambda implements Function1 {
    public final ap deferred;

    @Override
    public final Object invoke(Object value) {
        this.deferred.f(value);
        return Unit.INSTANCE;
    }

    public ResolveFunction(ap deferred) {
        super(1);
        this.deferred = deferred;
    }
}
