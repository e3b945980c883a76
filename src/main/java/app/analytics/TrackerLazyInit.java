/*
 * Supplies the Tracker for AnalyticsTracker's lazy tracker property. It reuses the cached shared
 * Tracker when its tracking id matches and otherwise creates a new one through TrackerCreator.
 */
package app.analytics;

import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class TrackerLazyInit extends Lambda<Tracker> implements kotlin.jvm.functions.Function0<Tracker> {
    public final AnalyticsTracker tracker;

    public TrackerLazyInit(AnalyticsTracker analyticsTracker) {
        super(0);
        tracker = analyticsTracker;
    }

    // Reuses the shared tracker when it was made for the same tracking id.
    @Override
    public final Tracker invoke() {
        Tracker dVar;
        // Locking COMPANION makes the check and the creation one step across all instances, so two
        // trackers with the same id cannot both create a Tracker.
        synchronized (AnalyticsTracker.COMPANION) {
            Pair sharedTracker = AnalyticsTracker.sharedTracker;
            found: {
                if (sharedTracker != null) {
                    // Example: if the cached pair is ("A", t) and this id is "B", the pair is
                    // treated as absent and a new Tracker for "B" replaces it.
                    if (!Intrinsics.areEqual(sharedTracker.getFirst(), (Object) tracker.trackingId)) {
                        sharedTracker = null;
                    }
                    if (sharedTracker != null) {
                        dVar = (Tracker) sharedTracker.getSecond();
                        if (dVar != null) {
                            break found;
                        }
                    }
                }
                dVar = (Tracker) new TrackerCreator(this).invoke();
            }
        }
        return dVar;
    }
}
