/*
 * Holds a title and a message text for a virtual delivery and passes them between Android
 * components as a Parcelable. The two strings are written and read in the same order.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

public class ThanksVirtualDelivery implements Parcelable {

    private final String title;
    /**
     * Plain text, not the Message model that the other thanks classes nest.
     */
    private final String message;

    public ThanksVirtualDelivery(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Reads the title and then the message, matching writeToParcel. Either may come back null if
     * null was written.
     */
    private ThanksVirtualDelivery(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
    }

    public static final Creator<ThanksVirtualDelivery> CREATOR = new Creator<ThanksVirtualDelivery>() {
        @Override
        public ThanksVirtualDelivery createFromParcel(Parcel in) {
            return new ThanksVirtualDelivery(in);
        }

        @Override
        public ThanksVirtualDelivery[] newArray(int size) {
            return new ThanksVirtualDelivery[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.message);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
