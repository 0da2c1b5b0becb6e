/*
 * Holds the title and message of a debt notice and moves them through a Parcel, writing and
 * reading the two strings in one fixed order.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Expired debt notice of the credit account: an optional bold title and the message.
 */
public class Debt implements Parcelable {

    private String title;

    private String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    /**
     * This constructor is private, so in the shown code only CREATOR builds a Debt from a parcel.
     * It reads title before message to match writeToParcel; if either side's order changes, the
     * two strings come back swapped.
     */
    private Debt(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
    }

    public static final Creator<Debt> CREATOR = new Creator<Debt>() {
        @Override
        public Debt createFromParcel(Parcel source) {
            return new Debt(source);
        }

        @Override
        public Debt[] newArray(int size) {
            return new Debt[size];
        }
    };
}
