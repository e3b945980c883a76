package app.analytics;

import com.google.android.gms.analytics.d;

import kotlin.d.b.j;
import kotlin.d.b.k;
import kotlin.h_2;

public final class TrackerLazyInit extends k implements kotlin.d.a.a_2<d> {
    public final AnalyticsTracker tracker;

    public TrackerLazyInit(AnalyticsTracker analyticsTracker) {
        super(0);
        tracker = analyticsTracker;
    }

    // Reuses the shared tracker when it was made for the same tracking id.
    @Override
    public final d invoke() {
        d dVar;
        // Locking on COMPANION makes the check and TrackerCreator's write of sharedTracker one
        // step, so two instances cannot race to create.
        synchronized (AnalyticsTracker.COMPANION) {
            h_2 sharedTracker = AnalyticsTracker.sharedTracker;
            found: {
                if (sharedTracker != null) {
                    // A shared tracker made for another tracking id is ignored and then replaced.
                    if (!j.a(sharedTracker.a, (Object) tracker.trackingId)) {
                        sharedTracker = null;
                    }
                    if (sharedTracker != null) {
                        dVar = (d) sharedTracker.b;
                        if (dVar != null) {
                            break found;
                        }
                    }
                }
                // Creating also stores the new tracker as sharedTracker.
                dVar = (d) new TrackerCreator(this).invoke();
            }
        }
        return dVar;
    }
}
