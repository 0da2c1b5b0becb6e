/*
 * Carries three text values of a stock check, namely status, state and location, with no logic
 * beyond parcelling them. Only the parcel constructor is declared, and it reads the strings in the
 * order writeToParcel writes them. A new field has to be added to both at the same position.
 */
package com.pellenia.pellenia.models.checkout.network;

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

    @Override
    public int describeContents() {
        return 0;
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
}
