/*
 * Stand-in for Play services' GoogleAnalytics (play-services-analytics): the real one is not
 * served for this support-library era and sends hits to Google's servers. Here hits only go to
 * the log (android.util.Log, tag "GoogleAnalytics"). Made for PelleniaApplication's tracker.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
