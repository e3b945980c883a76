package app.analytics;

import kotlin.d.b.k;
import kotlin.m;

public final class DispatchHitsTask extends k implements kotlin.d.a.a_2 {
    public final AnalyticsTracker tracker;

    public DispatchHitsTask(AnalyticsTracker analyticsTracker) {
        super(0);
        tracker = analyticsTracker;
    }

    /**
     * Queued on the shared dispatcher by AnalyticsTracker.dispatchHits.
     */
    @Override
    public final Object invoke() {
        com.google.android.gms.analytics.a_2.a(AnalyticsTracker.getContext(tracker).getApplicationContext()).c();
        return m.a;
    }
}
