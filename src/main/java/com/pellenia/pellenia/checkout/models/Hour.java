/*
 * Pairs an hour's display text, read from the JSON key "hour_description", with a pickup Calendar,
 * and parcels both values in that order.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.pickup.models.Calendar;
import com.google.gson.annotations.SerializedName;

public class Hour implements Parcelable {

    @SerializedName("hour_description")
    private String hourDescription;

    private Calendar calendar;

    /**
     * hourDescription is read before calendar, the same order writeToParcel uses.
     */
    protected Hour(Parcel in) {
        hourDescription = in.readString();
        calendar = in.readParcelable(Calendar.class.getClassLoader());
    }

    public static final Creator<Hour> CREATOR = new Creator<Hour>() {
        @Override
        public Hour createFromParcel(Parcel in) {
            return new Hour(in);
        }

        @Override
        public Hour[] newArray(int size) {
            return new Hour[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hourDescription);
        dest.writeParcelable(calendar, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHourDescription() {
        return hourDescription;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Delegates to the calendar and returns null, instead of throwing, when no calendar was set.
     */
    public String getCostDescription() {
        return calendar != null ? calendar.getCostDescription() : null;
    }
}
