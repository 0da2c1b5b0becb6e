/*
 * Holds a calendar day as separate year, month and day fields. These are converted to and from
 * Date in GMT, so the device zone does not shift the stored day, and parcelled as three ints.
 */
package com.pellenia.pellenia.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BirthDate implements Parcelable {

    private int yearComponent;
    /**
     * Zero-based like Calendar.MONTH, since fromDate and asDate pass it straight through; January
     * is 0.
     */
    private int monthComponent;
    private int dayComponent;

    public BirthDate(int yearComponent, int monthComponent, int dayComponent) {
        this.yearComponent = yearComponent;
        this.monthComponent = monthComponent;
        this.dayComponent = dayComponent;
    }

    /**
     * Null gives null. For example, a Date at 22:00 on the 14th in UTC-3 is 01:00 on the 15th in
     * GMT, so the day is 15.
     */
    public static BirthDate fromDate(Date date) {
        if (date == null) return null;

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        calendar.setTime(date);
        return new BirthDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Midnight GMT of the stored day, with milliseconds cleared so equal fields give equal Date
     * values.
     */
    public Date asDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        calendar.set(yearComponent, monthComponent, dayComponent, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    @Override
    public String toString() {
        return DateUtils.getReadableBirthDate(this);
    }

    /**
     * Reads the three ints in the same order writeToParcel writes them.
     */
    protected BirthDate(Parcel in) {
        yearComponent = in.readInt();
        monthComponent = in.readInt();
        dayComponent = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(yearComponent);
        dest.writeInt(monthComponent);
        dest.writeInt(dayComponent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BirthDate> CREATOR = new Creator<BirthDate>() {
        @Override
        public BirthDate createFromParcel(Parcel in) {
            return new BirthDate(in);
        }

        @Override
        public BirthDate[] newArray(int size) {
            return new BirthDate[size];
        }
    };
}
