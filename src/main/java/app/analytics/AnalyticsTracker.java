package app.analytics;

import android.content.Context;

import com.google.android.gms.analytics.d;

import kotlin.d.b.g;
import kotlin.d.b.j;
import kotlin.d.b.r;
import kotlin.d.b.t;
import kotlin.d_2;
import kotlin.e_2;
import kotlin.h.h;
import kotlin.h_2;

import nl.komponents.kovenant.ao;
import nl.komponents.kovenant.bb;
import nl.komponents.kovenant.bc;

public final class AnalyticsTracker {
    /**
     * Also serves as the lock guarding sharedTracker.
     */
    public static final Companion COMPANION = new Companion(null);
    public static final h[] $$delegatedProperties = {t.a(new r(t.a(AnalyticsTracker.class), "tracker",
            "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
    public static final ao dispatcher;
    /**
     * Pair of tracking id and tracker, shared by every instance; written only under the COMPANION
     * lock.
     */
    public static h_2<String, ? extends d> sharedTracker;
    public final boolean anonymizeIp;
    public final Context context;
    /**
     * The tracker is created on the first getTracker2 call, not in the constructor.
     */
    public final d_2 tracker$delegate = e_2.a(new TrackerLazyInit(this));
    public final String trackingId;

    public AnalyticsTracker(Context context, String gaTrackingId, boolean anonymizeIp) {
        j.b(context, "context");
        j.b(gaTrackingId, "gaTrackingId");
        this.context = context;
        this.trackingId = gaTrackingId;
        this.anonymizeIp = anonymizeIp;
    }

    public final void dispatchHits() {
        bc.a(dispatcher, new DispatchHitsTask(this));
    }

    public final void trackView(String name) {
        j.b(name,"name");
        bc.a(dispatcher, new TrackViewTask(this,name));
    }

    public final void trackEvent(String category, String action, String label, Long value, boolean nonInteraction) {
        j.b(category, "category");
        j.b(action, "action");
        // Label and value may be null; the task leaves them off the hit.
        bc.a(dispatcher, new TrackEventTask(this,category,action,label,value,nonInteraction));
    }

    // Each set bit of mask leaves the matching argument at its default.
    public static void trackEvent$default(AnalyticsTracker analyticsTracker, String category, String action, String label, Long value, boolean nonInteraction, int mask) {
        // Bits 1 and 2 are never checked, since category and action have no defaults; mask 0x0C
        // clears label and value but keeps nonInteraction.
        analyticsTracker.trackEvent(category, action, (mask & 4) != 0 ? null : label,
                (mask & 8) != 0 ? null : value, (mask & 0x10) != 0 ? false : nonInteraction);
    }

    public static final Context getContext(AnalyticsTracker analyticsTracker) {
        return analyticsTracker.context;
    }

    public static final d getTracker2(AnalyticsTracker analyticsTracker) {
        return (d) analyticsTracker.tracker$delegate.a();
    }

    static {
        bb instance = bb.a;
        // Built once when the class loads and shared by all instances.
        dispatcher = bb.b(KovenantConfig.INSTANCE);
    }

    public static final class Companion {
        public Companion(g marker) {}
    }
}
