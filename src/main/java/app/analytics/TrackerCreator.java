/*
 * Creates a Google Analytics Tracker for the owning AnalyticsTracker's tracking id and turns on IP
 * anonymizing when requested. It then stores the id and Tracker in AnalyticsTracker.sharedTracker
 * for reuse.
 */
package app.analytics;

import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.Lambda;

public final class TrackerCreator extends Lambda implements kotlin.jvm.functions.Function0 {
    public final TrackerLazyInit outer;

    public TrackerCreator(TrackerLazyInit trackerLazyInit) {
        super(0);
        outer = trackerLazyInit;
    }

    @Override
    public final Object invoke() {
        // Only TrackerLazyInit calls this, and it holds the COMPANION lock while doing so, so the
        // shared pair is replaced under that lock.
        Tracker newTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(AnalyticsTracker.getContext(outer.tracker).getApplicationContext()).newTracker(outer.tracker.trackingId);
        if (outer.tracker.anonymizeIp) {
            newTracker.setAnonymizeIp(true);
        }
        AnalyticsTracker.sharedTracker = kotlin.TuplesKt.to(outer.tracker.trackingId, newTracker);
        return newTracker;
    }
}
