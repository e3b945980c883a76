/*
 * Moves analytics calls onto a shared Kovenant context, so callers return at once while view and
 * event hits are built and sent off the calling thread. Each public track method checks its
 * required arguments and wraps them in a task object (TrackViewTask, TrackEventTask,
 * DispatchHitsTask), which the worker runs later. The Google Analytics Tracker is created through
 * TrackerLazyInit and cached in the static sharedTracker. Any instance with the same tracking id
 * reuses that cached Tracker. The static dispatcher is built once, when the class loads, from
 * KovenantConfig.
 */
package app.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Pair;

import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;

public final class AnalyticsTracker {
    public static final Companion COMPANION = new Companion(null);
    public static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), "tracker",
            "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
    /**
     * All instances share this context, so their tasks queue on the same single-task worker.
     */
    public static final nl.komponents.kovenant.Context dispatcher;
    /**
     * Holds the tracking id paired with the last Tracker created. TrackerLazyInit reads it and
     * TrackerCreator replaces it, both while holding the lock on COMPANION.
     */
    public static Pair<String, ? extends Tracker> sharedTracker;
    public final boolean anonymizeIp;
    public final Context context;
    /**
     * The tracker is created on the first getTracker call, not in the constructor.
     */
    public final Lazy tracker$delegate = LazyKt.lazy(new TrackerLazyInit(this));
    public final String trackingId;

    public AnalyticsTracker(Context context, String gaTrackingId, boolean anonymizeIp) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gaTrackingId, "gaTrackingId");
        this.context = context;
        this.trackingId = gaTrackingId;
        this.anonymizeIp = anonymizeIp;
    }

    public final void dispatchHits() {
        // The dispatch happens on the analytics worker, not on the caller's thread.
        KovenantApi.task(dispatcher, new DispatchHitsTask(this));
    }

    public final void trackView(String name) {
        Intrinsics.checkParameterIsNotNull(name,"name");
        KovenantApi.task(dispatcher, new TrackViewTask(this,name));
    }

    /**
     * Label and value may be null and are then left off the hit. Setting nonInteraction to true
     * marks the hit as non-interaction.
     */
    public final void trackEvent(String category, String action, String label, Long value, boolean nonInteraction) {
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(action, "action");
        KovenantApi.task(dispatcher, new TrackEventTask(this,category,action,label,value,nonInteraction));
    }

    public final void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, null, false);
    }

    // Each set bit of mask leaves the matching argument at its default.
    public static void trackEvent$default(AnalyticsTracker analyticsTracker, String category, String action, String label, Long value, boolean nonInteraction, int mask) {
        // Example: mask 0x18 (8 | 0x10) keeps the label but passes a null value and nonInteraction
        // false; mask 4 drops only the label.
        analyticsTracker.trackEvent(category, action, (mask & 4) != 0 ? null : label,
                (mask & 8) != 0 ? null : value, (mask & 0x10) != 0 ? false : nonInteraction);
    }

    public static final Context getContext(AnalyticsTracker analyticsTracker) {
        return analyticsTracker.context;
    }

    /**
     * The first call runs TrackerLazyInit through the lazy delegate, and later calls return the
     * same Tracker.
     */
    public static final Tracker getTracker(AnalyticsTracker analyticsTracker) {
        return (Tracker) analyticsTracker.tracker$delegate.getValue();
    }

    static {
        Kovenant instance = Kovenant.INSTANCE;
        dispatcher = instance.createContext(KovenantConfig.INSTANCE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
}
