/*
 * Holds a person's name and an identity document's type and value as immutable strings. It is
 * parcelable so it can travel inside the authorized-person list of PurchaseFulfillmentShipping.
 * The parcel constructor reads the three strings in the order writeToParcel writes them, and
 * CREATOR rebuilds instances from a parcel.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseAuthorizedPerson implements Parcelable {

    private final String name;
    private final String idType;
    private final String idValue;

    public PurchaseAuthorizedPerson(String name, String idType, String idValue) {
        this.name = name;
        this.idType = idType;
        this.idValue = idValue;
    }

    /**
     * Must mirror writeToParcel: name, then id type, then id value. All three are strings, so
     * swapped reads would not fail but would silently mix up the fields.
     */
    protected PurchaseAuthorizedPerson(Parcel in) {
        this.name = in.readString();
        this.idType = in.readString();
        this.idValue = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdValue() {
        return idValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.idType);
        dest.writeString(this.idValue);
    }

    public static final Parcelable.Creator<PurchaseAuthorizedPerson> CREATOR = new Parcelable.Creator<PurchaseAuthorizedPerson>() {
        @Override
        public PurchaseAuthorizedPerson createFromParcel(Parcel source) {
            return new PurchaseAuthorizedPerson(source);
        }

        @Override
        public PurchaseAuthorizedPerson[] newArray(int size) {
            return new PurchaseAuthorizedPerson[size];
        }
    };
}
