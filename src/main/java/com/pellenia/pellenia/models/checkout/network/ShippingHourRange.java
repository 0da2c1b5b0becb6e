/*
 * One hour window within a shipping date, with its own calendar id and type; ShippingDate falls
 * back to the first of these for its end time and calendar fields. Only the parcel constructor is
 * declared. Otherwise, Gson builds instances and reads the snake_case calendar keys.
 */
package com.pellenia.pellenia.models.checkout.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ShippingHourRange implements Parcelable {

    private Date from;
    private Date to;
    @SerializedName("calendar_id")
    private String calendarId;
    @SerializedName("calendar_type")
    private String calendarType;

    /**
     * This class writes calendar id, calendar type, from and to, while ShippingDate writes its
     * dates first; each class must read in its own write order. Dates use -1 for null, and only
     * positive values are restored.
     */
    private ShippingHourRange(Parcel in) {
        calendarId = in.readString();
        calendarType = in.readString();
        long fromTime = in.readLong();
        if (fromTime > 0) {
            from = new Date(fromTime);
        }

        long toTime = in.readLong();
        if (toTime > 0) {
            to = new Date(toTime);
        }
    }

    public static final Creator<ShippingHourRange> CREATOR = new Creator<ShippingHourRange>() {
        @Override
        public ShippingHourRange createFromParcel(Parcel in) {
            return new ShippingHourRange(in);
        }

        @Override
        public ShippingHourRange[] newArray(int size) {
            return new ShippingHourRange[size];
        }
    };

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getCalendarType() {
        return calendarType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(calendarId);
        dest.writeString(calendarType);
        dest.writeLong(from != null ? from.getTime() : -1);
        dest.writeLong(to != null ? to.getTime() : -1);
    }
}
