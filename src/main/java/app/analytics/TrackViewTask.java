package app.analytics;

import app.util.AppUtils;

import kotlin.d.b.k;
import kotlin.m;

public final class TrackViewTask extends k implements kotlin.d.a.a_2 {
    public final String $viewName;
    public final AnalyticsTracker tracker;

    public TrackViewTask(AnalyticsTracker analyticsTracker, String viewName) {
        super(0);
        tracker = analyticsTracker;
        $viewName = viewName;
    }

    /**
     * Queued on the shared dispatcher; both calls go to this AnalyticsTracker's one lazily created
     * tracker.
     */
    @Override
    public final Object invoke() {
        AppUtils.newStringBuilder("trackView: ").append($viewName).toString();
        AnalyticsTracker.getTracker2(tracker).a($viewName);
        AnalyticsTracker.getTracker2(tracker).a(new com.google.android.gms.analytics.b_2.c().a());
        return m.a;
    }
}
