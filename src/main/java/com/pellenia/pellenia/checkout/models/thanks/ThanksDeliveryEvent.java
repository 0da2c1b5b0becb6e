/*
 * Parcelable delivery event section of Thanks, holding a from Date, a to Date, and title,
 * description and location strings.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ThanksDeliveryEvent implements Parcelable {

    private Date from;
    private Date to;

    private String title;
    private String description;
    private String location;

    public ThanksDeliveryEvent(Date from,
                               Date to,
                               String title,
                               String description,
                               String location) {
        this.from = from;
        this.to = to;
        this.title = title;
        this.description = description;
        this.location = location;
    }

    /**
     * The Parcel order is strings first and dates last, unlike the constructor's argument order.
     * writeToParcel uses the same order, so both must change together.
     */
    private ThanksDeliveryEvent(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.location = in.readString();
        // Dates go through readValue and writeValue, which store a Date as a Serializable and
        // allow null. The cast restores the Date type.
        this.from = (Date) in.readValue(Date.class.getClassLoader());
        this.to = (Date) in.readValue(Date.class.getClassLoader());
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this event.
     */
    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.location);
        // writeValue puts a type tag before each value, and readValue uses that tag to pick how to
        // decode it.
        dest.writeValue(this.from);
        dest.writeValue(this.to);
    }

    public static final Creator<ThanksDeliveryEvent> CREATOR = new Creator<ThanksDeliveryEvent>() {
        @Override
        public ThanksDeliveryEvent createFromParcel(Parcel in) {
            return new ThanksDeliveryEvent(in);
        }

        @Override
        public ThanksDeliveryEvent[] newArray(int size) {
            return new ThanksDeliveryEvent[size];
        }
    };
}
