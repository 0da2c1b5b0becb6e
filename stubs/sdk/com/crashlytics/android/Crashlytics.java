/*
 * Stand-in for Crashlytics (Fabric): not served (Fabric's own repository only), and the real one
 * sends crash reports to Fabric's servers. Here reports only go to the log (android.util.Log,
 * tag "Crashlytics").
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String LOG_TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(LOG_TAG, "non-fatal", throwable);
    }

    public static void log(String message) {
        Log.i(LOG_TAG, message);
    }
}
