package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker, whose classes no registry serves: send adds the hit,
 * with the tracking id, screen name and IP anonymization set on the tracker, to its GoogleAnalytics'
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

    public void setAnonymizeIp(boolean anonymize) {
        params.put("&aip", anonymize ? "1" : "0");
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.putAll(hit);
        analytics.localHits.add(sent);
    }
}
