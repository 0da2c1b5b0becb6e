/*
 * Creates date formats with the US locale and the GMT zone, so dates read and write alike on every
 * device.
 */
package com.pellenia.pellenia.network.deserializer;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateNetworkUtils {

    private DateNetworkUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Returns a new instance per call because SimpleDateFormat keeps mutable state. For example,
     * 23:30 local time in a UTC-3 zone formats as the next day.
     */
    public static SimpleDateFormat getNetworkDateFormat(String format) {
        SimpleDateFormat networkDateFormat = new SimpleDateFormat(format, Locale.US);
        networkDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        return networkDateFormat;
    }
}
