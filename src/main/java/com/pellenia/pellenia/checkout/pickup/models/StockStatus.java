/*
 * Holds three strings, status, state and location, exposed only through getters, and implements
 * Parcelable so instances can be passed between Android components. The Parcel constructor and
 * writeToParcel must keep the same order: status, state, location. A Parcel is read by position,
 * so a mismatch would silently swap the values.
 */
package com.pellenia.pellenia.checkout.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StockStatus implements Parcelable {

    private String status;
    private String state;
    private String location;

    protected StockStatus(Parcel in) {
        status = in.readString();
        state = in.readString();
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(state);
        dest.writeString(location);
    }

    public String getStatus() {
        return status;
    }

    public String getState() {
        return state;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required static CREATOR that Android uses to rebuild StockStatus instances and arrays from a
     * Parcel.
     */
    public static final Creator<StockStatus> CREATOR = new Creator<StockStatus>() {
        @Override
        public StockStatus createFromParcel(Parcel in) {
            return new StockStatus(in);
        }

        @Override
        public StockStatus[] newArray(int size) {
            return new StockStatus[size];
        }
    };
}
