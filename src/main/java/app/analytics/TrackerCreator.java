package app.analytics;

import com.google.android.gms.analytics.d;

import kotlin.d.b.k;

public final class TrackerCreator extends k implements kotlin.d.a.a_2 {
    public final TrackerLazyInit outer;

    public TrackerCreator(TrackerLazyInit trackerLazyInit) {
        super(0);
        outer = trackerLazyInit;
    }

    @Override
    public final Object invoke() {
        d newTracker = com.google.android.gms.analytics.a_2.a(AnalyticsTracker.getContext(outer.tracker).getApplicationContext()).a(outer.tracker.trackingId);
        if (outer.tracker.anonymizeIp) {
            newTracker.a(1.0d);
        }
        // Runs under TrackerLazyInit's COMPANION lock; only the latest tracking id stays shared.
        AnalyticsTracker.sharedTracker = kotlin.k.a(outer.tracker.trackingId, newTracker);
        return newTracker;
    }
}
