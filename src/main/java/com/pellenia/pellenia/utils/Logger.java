/*
 * Logging front end that writes to LogCat only in debug builds and sends info, warning and error
 * messages to Crashlytics in every build. Null messages are dropped at every level, and debug
 * messages never leave LogCat. The exception methods also record the throwable with
 * Crashlytics.logException. Exceptions thrown by the Crashlytics calls are swallowed, so logging
 * does not crash the caller.
 */
package com.pellenia.pellenia.utils;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Logger {
    /**
     * Read once when the class loads.
     */
    private static final boolean isDebug = BuildTypeUtils.isDebug();

    private Logger() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static void i(final String tag, final String msg) {
        if (msg != null) {
            if (isDebug) {
                Log.i(truncateTag(tag), msg);
            }
            // The level prefix keeps Crashlytics lines apart, since the tag is not sent there.
            crashlyticsLog("I: " + msg);
        }
    }

    public static void w(final String tag, final String msg) {
        if (msg != null) {
            if (isDebug) {
                Log.w(truncateTag(tag), msg);
            }
            crashlyticsLog("W: " + msg);
        }
    }

    public static void d(final String tag, final String msg) {
        if (msg != null) {
            if (isDebug) {
                Log.d(truncateTag(tag), msg);
            }
        }
    }

    public static void e(final String tag, final String msg) {
        if (msg != null) {
            if (isDebug) {
                Log.e(truncateTag(tag), msg);
            }
            crashlyticsLog("E: " + msg);
        }
    }

    private static String truncateTag(String tag) {
        // LogCat tags are limited to a maximum of 23 characters.
        final int MAX_TAG_LENGTH = 23;

        return StringUtils.truncate(tag, MAX_TAG_LENGTH);
    }

    /**
     * Logs the message as an error and then records the throwable, so the report carries both.
     */
    public static void exception(final String tag, final String msg, final Throwable tr) {
        e(tag, msg);
        exception(tr);
    }

    public static void exception(final String tag, final Throwable tr) {
        // A throwable without a message yields null here, which e drops, but the throwable is
        // still recorded.
        e(tag, tr.getMessage());
        exception(tr);
    }

    private static void exception(Throwable tr) {
        crashlyticsException(tr);
    }

    private static void crashlyticsException(Throwable tr) {
        try {
            Crashlytics.logException(tr);
        } catch (Exception e) {
            // no-op
        }
    }

    private static void crashlyticsLog(String msg) {
        try {
            Crashlytics.log(msg);
        } catch (Exception e) {
            // no-op
        }
    }
}
