/*
 * Sets up the dispatcher that runs the analytics work: it gives the dispatcher a name and allows
 * only one task to run at a time.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import nl.komponents.kovenant.DispatcherBuilder;

public final class AnalyticsConfigCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final AnalyticsConfigCallback INSTANCE = new AnalyticsConfigCallback();

    public AnalyticsConfigCallback() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        DispatcherBuilder config = (DispatcherBuilder) o;
        Intrinsics.checkParameterIsNotNull(config, "$receiver");
        config.setName("SupercellId Analytics");
        // With one concurrent task, no two analytics tasks ever run at the same time.
        config.setConcurrentTasks(1);
        return Unit.INSTANCE;
    }
}
