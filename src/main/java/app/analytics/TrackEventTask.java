/*
 * Worker task that builds one Google Analytics event hit from the captured arguments and sends it
 * through the owning tracker's Tracker. AnalyticsTracker.trackEvent creates it and it runs on the
 * analytics dispatcher.
 */
package app.analytics;

import app.util.AppUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TrackEventTask extends Lambda implements kotlin.jvm.functions.Function0 {
    public final String action;
    public final String category;
    public final boolean nonInteraction;
    public final AnalyticsTracker tracker;
    public final String label;
    public final Long value;

    public TrackEventTask(AnalyticsTracker analyticsTracker, String category, String action, String label, Long value, boolean nonInteraction) {
        super(0);
        tracker = analyticsTracker;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.nonInteraction = nonInteraction;
    }

    @Override
    public final Object invoke() {
        AppUtils.newStringBuilder("trackEvent: ").append(category).append(' ').append(action).append(' ').append(label).append(' ').append(value).append(' ').append(nonInteraction).toString();
        com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder(category, action);
        String eventLabel = label;
        // A null label or value is left off the hit, so trackEvent(category, action, null) sends
        // only the category and the action.
        if (eventLabel != null) {
            builder.setLabel(eventLabel);
        }
        Long eventValue = value;
        if (eventValue != null) {
            builder.setValue(eventValue.longValue());
        }
        // Adds &ni=1, which the Measurement Protocol reads as marking the hit non-interaction.
        if (nonInteraction) {
            builder.set("&ni", "1");
        }
        // getTracker creates the Tracker on first use, so the first hit may also create the
        // Tracker here, on the worker thread.
        AnalyticsTracker.getTracker(tracker).send(builder.build());
        return Unit.INSTANCE;
    }
}
