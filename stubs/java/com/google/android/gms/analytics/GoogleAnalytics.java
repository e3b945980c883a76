package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics (play-services-analytics), whose classes no registry serves: only
 * the members app/analytics calls. It sends nothing: the hits its trackers are given wait in
 * {@link #localHits} until dispatchLocalHits moves them to {@link #dispatchedHits}.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public final List<Map<String, String>> localHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> dispatchedHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void dispatchLocalHits() {
        synchronized (localHits) {
            dispatchedHits.addAll(localHits);
            localHits.clear();
        }
    }
}
