/*
 * Worker task that records a screen view by setting the screen name on the tracker and then
 * sending a screen-view hit. AnalyticsTracker.trackView creates it.
 */
package app.analytics;

import app.util.AppUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TrackViewTask extends Lambda implements kotlin.jvm.functions.Function0 {
    public final String $viewName;
    public final AnalyticsTracker tracker;

    public TrackViewTask(AnalyticsTracker analyticsTracker, String viewName) {
        super(0);
        tracker = analyticsTracker;
        $viewName = viewName;
    }

    @Override
    public final Object invoke() {
        AppUtils.newStringBuilder("trackView: ").append($viewName).toString();
        // The name stays set on the Tracker, so later hits sent through it carry this screen name
        // until another view changes it.
        AnalyticsTracker.getTracker(tracker).setScreenName($viewName);
        AnalyticsTracker.getTracker(tracker).send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        return Unit.INSTANCE;
    }
}
