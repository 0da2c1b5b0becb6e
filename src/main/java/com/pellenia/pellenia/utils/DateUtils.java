/*
 * Formats and parses dates using Argentine locale and time-zone rules. It also computes date
 * differences and ages, and converts between day/month/year strings and their int components.
 * Formatting defaults to the Buenos Aires zone, while the server helpers use GMT with the given
 * pattern. Parsing returns null on empty or unparsable input instead of throwing.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;

import com.pellenia.pellenia.network.BirthDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class DateUtils {

    private static final String CHECKOUT_FORMAT = "dd/MM/yyyy";
    private static final String LOG_TAG = DateUtils.class.toString();
    /**
     * Server dates are read and written in GMT. In SERVER_DATE_FORMAT the trailing Z is a quoted
     * literal, so the zone must come from this constant rather than from the text.
     */
    private static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("GMT");
    public static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final Locale LOCALE_AR = new Locale("es", "AR");
    public static final String TIMEZONE_AR = "America/Argentina/Buenos_Aires";

    private DateUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static String dateFormat(Date date, String format) {
        return dateFormat(date, format, TimeZone.getTimeZone(TIMEZONE_AR));
    }

    public static String dateFormat(Date date, String format, TimeZone timeZone) {
        // A new SimpleDateFormat is created on every call, so no formatter instance is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format, LOCALE_AR);
        sdf.setTimeZone(timeZone);
        return sdf.format(date);
    }

    public static int getDaysDifference(long fromMillis, long toMillis) {
        // 86400000 ms is one day. Integer division truncates toward zero, so 36 hours gives 1. A
        // toMillis earlier than fromMillis gives a negative count.
        return (int) ((toMillis - fromMillis) / 86400000);
    }

    public static long getDateDifference(Date fromDate, Date toDate, TimeUnit timeUnit) {
        long diffInMs = toDate.getTime() - fromDate.getTime();
        return timeUnit.convert(diffInMs, TimeUnit.MILLISECONDS);
    }

    public static Date getDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar.set takes a zero-based month, so month 0 is January. Hours, minutes and seconds
        // are zeroed, but milliseconds keep the current time's value.
        cal.set(year, month, day, 0, 0, 0);
        return cal.getTime();
    }

    public static Date stringFormat(String date, String format) {
        // With no zone given, the formatter keeps its default zone, the device's, not Buenos
        // Aires.
        return stringFormat(date, format, null);
    }

    public static Date stringFormat(String date, String format, TimeZone timeZone) {
        if (StringUtils.isEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format, LOCALE_AR);
            if (timeZone != null) {
                formatter.setTimeZone(timeZone);
            }
            // A ParseException is caught and logged, and null is returned. Callers must handle
            // null for both empty and malformed input.
            return formatter.parse(date);
        } catch (ParseException e) {
            Logger.e(LOG_TAG, "Date (" + StringUtils.safeString(date) + ") could not be parsed with format: " + format);
            return null;
        }
    }

    public static String serverDateFormat(Date date, String format) {
        return dateFormat(date, format, SERVER_TIME_ZONE);
    }

    public static Date serverStringFormat(String date, String format) {
        return stringFormat(date, format, SERVER_TIME_ZONE);
    }

    public static int getAge(Date dateOfBirth) {
        Calendar dob = Calendar.getInstance();
        dob.setTime(dateOfBirth);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Adds the year difference to the birth date. If that anniversary is still after today,
        // this year's birthday has not come yet and one year is subtracted; someone whose birthday
        // is tomorrow gets age minus one.
        dob.add(Calendar.YEAR, age);
        if (today.before(dob)) {
            age--;
        }
        return age;
    }

    /**
     * Formats [milis] value converting it to human-friendly format (days in priority over hours,
     * minutes or seconds).
     *
     * @param context Used to resolve the string resource
     * @return A human-friendly String representation of the milis parameter.
     */
    public static String getReadableMillis(Context context, long milis, final int plurals) {
        // Picks the largest unit with a nonzero count. For example, 90000000 ms is 1 day and uses
        // "día", and 7200000 ms is 2 hours and uses "hs". Below one second the result is 0 "sec".
        // plurals is a string resource with two format arguments: the count and the unit label.
        long msPerDay = 86400000;
        long days = milis / msPerDay;
        if (days > 0) {
            return context.getString(plurals, days, days > 1 ? "días" : "día");
        }
        long msPerHour = 3600000;
        long hours = milis / msPerHour;
        if (hours > 0) {
            return context.getString(plurals, hours, hours > 1 ? "hs" : "hr");
        }
        long msPerMin = 60000;
        long mins = milis / msPerMin;
        if (mins > 0) {
            return context.getString(plurals, mins, "min");
        }

        long msPerSec = 1000;
        long secs = milis / msPerSec;
        return context.getString(plurals, secs, "sec");
    }

    public static String getReadableBirthDate(final BirthDate birthDate) {
        // The birth date is formatted in GMT as dd/MM/yyyy. Using the server zone keeps the stored
        // day from shifting when it is rendered.
        return serverDateFormat(birthDate.asDate(), CHECKOUT_FORMAT);
    }

    /** Provides day/month/year representation of a date. */
    public static String getReadableDateString(int year, int month, int day) {
        // Day and month are zero-padded to two digits and the year is left unpadded; day 5, month
        // 3 gives "05/03/" followed by the year. The month is written as given, with no zero-based
        // adjustment.
        return String.format(LOCALE_AR, "%1$02d/%2$02d/%3$d", day, month, year);
    }

    /** Provides server date format from local year/month/day date. */
    public static String getServerFormattedDateString(int year, int month, int day) {
        // Year first, then month and day padded to two digits, separated by dashes.
        return String.format(LOCALE_AR, "%1$d-%2$02d-%3$02d", year, month, day);
    }

    /** Provides a date components representation from a formatted readable date. */
    public static int[] getDateComponentsFromReadableDateString(final CharSequence readableDateString) {
        if (StringUtils.isEmpty(readableDateString)) {
            return new int[] { 0, 0, 0 };
        }
        try {
            // The input is split on "/" and read in day/month/year order, but the result is in
            // year, month, day order. A missing part or a non-numeric part throws and is caught,
            // returning zeros, the same as empty input.
            String[] splittedDate = readableDateString.toString().split("/");
            return new int[] {
                Integer.parseInt(splittedDate[2]), // year
                Integer.parseInt(splittedDate[1]), // month
                Integer.parseInt(splittedDate[0])  // day
            };
        } catch (Exception e) {
            return new int[] { 0, 0, 0 };
        }
    }
}
