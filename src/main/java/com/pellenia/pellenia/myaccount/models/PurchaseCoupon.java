/*
 * Holds a coupon applied to a purchase cart: an id, a readable id and an amount string, which
 * PurchaseCart exposes as its discount. Instances are immutable and parcelable, with the three
 * strings written and read in the same order.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseCoupon implements Parcelable {

    private final String id;
    private final String readableId;
    private final String amount;

    public PurchaseCoupon(String id, String readableId, String amount) {
        this.id = id;
        this.readableId = readableId;
        this.amount = amount;
    }

    /**
     * Private, so only CREATOR builds instances from a parcel; reads must follow the order of
     * writeToParcel.
     */
    private PurchaseCoupon(Parcel in) {
        id = in.readString();
        readableId = in.readString();
        amount = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getReadableId() {
        return readableId;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(readableId);
        dest.writeString(amount);
    }

    public static final Creator<PurchaseCoupon> CREATOR = new Creator<PurchaseCoupon>() {
        @Override
        public PurchaseCoupon createFromParcel(Parcel in) {
            return new PurchaseCoupon(in);
        }

        @Override
        public PurchaseCoupon[] newArray(int size) {
            return new PurchaseCoupon[size];
        }
    };
}
