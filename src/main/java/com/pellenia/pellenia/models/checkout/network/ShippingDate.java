/*
 * One deliverable day with its time window, its hour ranges and the calendar they belong to. When
 * the day-level end time, calendar id or calendar type is missing, the getters fall back to the
 * first hour range. A response that fills only the hour ranges therefore still yields those
 * values. getFrom has no such fallback.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ShippingDate implements Parcelable {

    private Date from;
    private Date to;

    private List<ShippingHourRange> hours;

    @SerializedName("calendar_id")
    private String calendarId;
    @SerializedName("calendar_type")
    private String calendarType;

    private ShippingDate(Parcel in) {
        // Dates travel as epoch milliseconds, with -1 for null. Only values above zero become a
        // Date, so both -1 and 0 read back as null.
        long fromTime = in.readLong();
        if (fromTime > 0) {
            from = new Date(fromTime);
        }

        long toTime = in.readLong();
        if (toTime > 0) {
            to = new Date(toTime);
        }
        hours = in.createTypedArrayList(ShippingHourRange.CREATOR);
        calendarId = in.readString();
        calendarType = in.readString();
    }

    public static final Creator<ShippingDate> CREATOR = new Creator<ShippingDate>() {
        @Override
        public ShippingDate createFromParcel(Parcel in) {
            return new ShippingDate(in);
        }

        @Override
        public ShippingDate[] newArray(int size) {
            return new ShippingDate[size];
        }
    };

    public Date getFrom() {
        return from;
    }

    /**
     * Example: with to null and hours [09:00–13:00, 14:00–18:00], this returns 13:00 from the
     * first range; with no hours either, it returns null.
     */
    public Date getTo() {
        if (to != null) {
            return to;
        } else if (getFirstHour() != null) {
            return getFirstHour().getTo();
        } else {
            return null;
        }
    }

    public List<ShippingHourRange> getHours() {
        return CollectionUtils.safeList(hours);
    }

    public String getCalendarId() {
        if (calendarId != null) {
            return calendarId;
        } else if (getFirstHour() != null) {
            return getFirstHour().getCalendarId();
        } else {
            return null;
        }
    }

    public String getCalendarType() {
        if (calendarType != null) {
            return calendarType;
        } else if (getFirstHour() != null) {
            return getFirstHour().getCalendarType();
        } else {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(from != null ? from.getTime() : -1);
        dest.writeLong(to != null ? to.getTime() : -1);
        dest.writeTypedList(hours);
        dest.writeString(calendarId);
        dest.writeString(calendarType);
    }

    /**
     * Returns element 0 of getHours, or null when CollectionUtils.isNotEmpty rejects that list.
     */
    private ShippingHourRange getFirstHour() {

        ShippingHourRange result = null;

        List<ShippingHourRange> hours = getHours();
        if (CollectionUtils.isNotEmpty(hours)) {
            result = hours.get(0);
        }

        return result;
    }
}
