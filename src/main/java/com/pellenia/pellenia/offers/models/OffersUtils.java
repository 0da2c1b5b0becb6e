/*
 * Static helpers that estimate server time from the device clock for the clocked offers' expiry
 * checks.
 */
package com.pellenia.pellenia.offers.models;

import java.util.Date;

public class OffersUtils {

    private OffersUtils() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");  //NOSONAR
    }

    public static long getNow(long deltaTime) {
        // Device time minus the device-minus-server offset, plus a 2000 ms lead: an offset of 5000
        // at device 10:00:05 gives 10:00:02.
        return new Date().getTime() - deltaTime + 2000;
    }

    public static boolean isExpired(Date since, Date to, long deltaTime) {
        long now = getNow(deltaTime);
        // Expired means outside since..to; a null since counts as already started, while to must
        // be non-null.
        long sinceTime = since != null ? since.getTime() : 0;
        long toTime = to.getTime();
        return (now < sinceTime) || (toTime < now);
    }

}
