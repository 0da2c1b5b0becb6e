/*
 * Parcelable balance entry whose title, amount and last-update description are all strings; Gson
 * maps last_update_description. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: title, amount, then description. Reordering either side would swap
 * values.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Balance implements Parcelable {

    private String title;
    private String amount;
    @SerializedName("last_update_description")
    private String lastUpdateDescription;

    protected Balance(Parcel in) {
        this.title = in.readString();
        this.amount = in.readString();
        this.lastUpdateDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.amount);
        dest.writeString(this.lastUpdateDescription);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getLastUpdateDescription() {
        return lastUpdateDescription;
    }

    public static final Creator<Balance> CREATOR = new Creator<Balance>() {
        @Override
        public Balance createFromParcel(Parcel in) {
            return new Balance(in);
        }

        @Override
        public Balance[] newArray(int size) {
            return new Balance[size];
        }
    };
}
