/*
 * Worker task that tells the app-wide Google Analytics instance to dispatch its locally stored
 * hits. AnalyticsTracker.dispatchHits queues it.
 */
package app.analytics;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DispatchHitsTask extends Lambda implements kotlin.jvm.functions.Function0 {
    public final AnalyticsTracker tracker;

    public DispatchHitsTask(AnalyticsTracker analyticsTracker) {
        super(0);
        tracker = analyticsTracker;
    }

    @Override
    public final Object invoke() {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(AnalyticsTracker.getContext(tracker).getApplicationContext()).dispatchLocalHits();
        return Unit.INSTANCE;
    }
}
