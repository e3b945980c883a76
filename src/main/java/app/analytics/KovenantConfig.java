/*
 * Configures the Kovenant context used by AnalyticsTracker. Promise callbacks run on the Android
 * UI thread, and the work itself runs on a worker dispatcher built from AnalyticsConfigCallback.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import nl.komponents.kovenant.KovenantDispatcherApi;
import nl.komponents.kovenant.MutableContext;
import nl.komponents.kovenant.MutableDispatcherContext;

public final class KovenantConfig extends Lambda implements kotlin.jvm.functions.Function1 {
    public static final KovenantConfig INSTANCE = new KovenantConfig();

    public KovenantConfig() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        MutableContext config = (MutableContext) o;
        Intrinsics.checkParameterIsNotNull(config, "$receiver");
        MutableDispatcherContext context = config.getCallbackContext();
        context.setDispatcher(nl.komponents.kovenant.android.KovenantAndroidDispatcher.androidUiDispatcher());
        // AnalyticsConfigCallback limits this worker to one task, so analytics tasks from every
        // AnalyticsTracker run one at a time.
        config.getWorkerContext().setDispatcher(KovenantDispatcherApi.buildDispatcher(AnalyticsConfigCallback.INSTANCE));
        return Unit.INSTANCE;
    }
}
