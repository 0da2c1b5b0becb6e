/*
 * Holds one delivery schedule for the checkout form and carries it through Android parcels. The
 * schedule covers date, time, date range, calendar type and id, cost and cost description.
 * Individual setters fill fields one at a time, while setSchedule replaces the range, calendar and
 * cost together. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them, with cost before costDescription and calendarId preceded by a presence byte.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.Logger;

import java.math.BigDecimal;

public class Schedule implements Parcelable {

    private static final String LOG_TAG = "Schedule";

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
    private String date;
    private String time;
    private String dateFrom;
    private String dateTo;
    private String calendarType;
    /**
     * Boxed so that having no calendar can be kept as null, which both the parcel encoding and
     * setSchedule rely on.
     */
    private Integer calendarId;
    private String costDescription;
    private BigDecimal cost;

    public Schedule() {
        super();
    }

    /**
     * Reads in the same order writeToParcel writes; moving or adding a field in one method but not
     * the other shifts every later read.
     */
    protected Schedule(Parcel in) {
        date = in.readString();
        time = in.readString();
        dateFrom = in.readString();
        dateTo = in.readString();
        calendarType = in.readString();
        // A zero marker byte means calendarId was null when written, so no int follows; any other
        // byte means the next int is the id.
        if (in.readByte() == 0) {
            calendarId = null;
        } else {
            calendarId = in.readInt();
        }
        // Read with readValue to match the writeValue used when writing, which lets a null cost
        // survive the round trip.
        cost = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        costDescription = in.readString();
    }

    /**
     * Only calendarId is parsed. If parsing fails (for example "abc"), the error is logged and
     * calendarId is cleared to null, while the other four fields are already overwritten. date and
     * time are never touched here.
     */
    public void setSchedule(String dateFrom, String dateTo, String calendarType, String calendarId, BigDecimal cost) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.cost = cost;
        this.calendarType = calendarType;
        try {
            // A null calendarId also lands in the catch, because Integer.valueOf rejects null with
            // NumberFormatException; "42" gives 42, while null gives null plus a log line.
            this.calendarId = Integer.valueOf(calendarId);
        } catch (Exception e) {
            this.calendarId = null;
            Logger.e(LOG_TAG, "Error converting network.shipping.calendarId to form.shipping.calendarId. " + e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeString(calendarType);
        // The marker is written first so a null Integer is never unboxed; for calendarId 7 the
        // parcel gets byte 1, then int 7.
        if (calendarId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(calendarId);
        }
        dest.writeValue(cost);
        dest.writeString(costDescription);
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public Integer getCalendarId() {
        return calendarId;
    }

    public BigDecimal getCost() {
        return cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCostDescription() {
        return costDescription;
    }

    public void setCostDescription(String costDescription) {
        this.costDescription = costDescription;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }
}
