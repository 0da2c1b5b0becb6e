/*
 * Describes a carrier by name, domain and image URL as immutable strings that can be passed
 * between components through a Parcel. Serialization writes and reads the three strings in one
 * fixed order, and CREATOR rebuilds instances and arrays from a parcel.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseCarrier implements Parcelable {

    private final String name;
    private final String domain;
    private final String imageUrl;

    public PurchaseCarrier(String name, String domain, String imageUrl) {
        this.name = name;
        this.domain = domain;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads in the order writeToParcel writes: name, domain, image URL. All are strings, so a
     * mismatch would not fail but would swap values.
     */
    protected PurchaseCarrier(Parcel in) {
        this.name = in.readString();
        this.domain = in.readString();
        this.imageUrl = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.domain);
        dest.writeString(this.imageUrl);
    }

    public static final Parcelable.Creator<PurchaseCarrier> CREATOR = new Parcelable.Creator<PurchaseCarrier>() {
        @Override
        public PurchaseCarrier createFromParcel(Parcel source) {
            return new PurchaseCarrier(source);
        }

        @Override
        public PurchaseCarrier[] newArray(int size) {
            return new PurchaseCarrier[size];
        }
    };
}
