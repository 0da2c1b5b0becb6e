/*
 * Parcelable row of a credit limit with a description, a limit and an available amount, all kept
 * as unparsed strings. The fields are parcelled as description, limit, available, and the Parcel
 * constructor must keep that order. Swapping two reads would silently exchange limit and
 * available.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditLimitItem implements Parcelable {

    private String description;
    private String limit;
    private String available;

    public CreditLimitItem(String description, String limit, String available) {
        this.description = description;
        this.limit = limit;
        this.available = available;
    }

    protected CreditLimitItem(Parcel in) {
        this.description = in.readString();
        this.limit = in.readString();
        this.available = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.limit);
        dest.writeString(this.available);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getLimit() {
        return limit;
    }

    public String getAvailable() {
        return available;
    }

    /**
     * CreditLimit passes this CREATOR to createTypedArrayList to rebuild its items.
     */
    public static final Creator<CreditLimitItem> CREATOR = new Creator<CreditLimitItem>() {
        @Override
        public CreditLimitItem createFromParcel(Parcel in) {
            return new CreditLimitItem(in);
        }

        @Override
        public CreditLimitItem[] newArray(int size) {
            return new CreditLimitItem[size];
        }
    };
}
