/*
 * Stand-in for the Facebook SDK's AppEventsLogger (facebook-core): the real one sends app events
 * to Facebook's servers. Here events only go to the log (android.util.Log, tag "AppEventsLogger").
 * newLogger is for PelleniaApplication.getFacebookLogger.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private static final String LOG_TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(LOG_TAG, "purchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i(LOG_TAG, eventName + " " + valueToSum + " " + parameters);
    }
}
