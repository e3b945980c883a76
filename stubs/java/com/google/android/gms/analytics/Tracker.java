package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, whose classes no registry serves: send adds the hit,
 * with the tracking id, screen name and sample rate set on the tracker, to its GoogleAnalytics'
 * local hits.
 */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        params.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    public void setSampleRate(double sampleRate) {
        params.put("&sf", Double.toString(sampleRate));
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.putAll(hit);
        analytics.localHits.add(sent);
    }
}
