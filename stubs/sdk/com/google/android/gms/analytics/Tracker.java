/* Stand-in for Play services' analytics Tracker (see GoogleAnalytics.java: not served; hits go to the log only). */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> mFields = new LinkedHashMap<>();

    Tracker(String trackingId) {
        mFields.put("trackingId", trackingId);
    }

    public void setScreenName(String screenName) {
        set("screenName", screenName);
    }

    public void set(String key, String value) {
        mFields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new LinkedHashMap<>(mFields);
        all.putAll(hit);
        Log.i("GoogleAnalytics", "hit " + all);
    }
}
