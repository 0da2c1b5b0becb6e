/*
 * Holds shipping details for a purchase: the formatted address and date, the cost, a map URL and
 * the people authorized to receive it. It is parcelable so it can travel inside
 * PurchaseFulfillment, writing the four strings and then the typed list in a fixed order that
 * differs from the constructor's. Callers get the authorized persons through
 * CollectionUtils.safeList rather than the raw field.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PurchaseFulfillmentShipping implements Parcelable {

    private final String mapUrl;
    private final String formattedAddress;
    private final String formattedDate;
    private final String cost;
    private final List<PurchaseAuthorizedPerson> authorizedPersons;

    public PurchaseFulfillmentShipping(String formattedAddress, String formattedDate, String cost, List<PurchaseAuthorizedPerson> authorizedPersons, String mapUrl) {
        this.formattedAddress = formattedAddress;
        this.formattedDate = formattedDate;
        this.cost = cost;
        this.authorizedPersons = authorizedPersons;
        this.mapUrl = mapUrl;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getCost() {
        return cost;
    }

    /**
     * Passes the stored list through CollectionUtils.safeList instead of returning the field
     * directly; the field itself can be null, including after a parcel round trip of a null list.
     */
    public List<PurchaseAuthorizedPerson> getAuthorizedPersons() {
        return CollectionUtils.safeList(authorizedPersons);
    }

    public String getMapUrl() {
        return mapUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Placed after describeContents, but it must still mirror writeToParcel: map URL, address,
     * date, cost, then the authorized-person list built with its CREATOR.
     */
    private PurchaseFulfillmentShipping(Parcel in) {
        this.mapUrl = in.readString();
        this.formattedAddress = in.readString();
        this.formattedDate = in.readString();
        this.cost = in.readString();
        this.authorizedPersons = in.createTypedArrayList(PurchaseAuthorizedPerson.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mapUrl);
        dest.writeString(this.formattedAddress);
        dest.writeString(this.formattedDate);
        dest.writeString(this.cost);
        dest.writeTypedList(this.authorizedPersons);
    }

    public static final Parcelable.Creator<PurchaseFulfillmentShipping> CREATOR = new Parcelable.Creator<PurchaseFulfillmentShipping>() {
        @Override
        public PurchaseFulfillmentShipping createFromParcel(Parcel source) {
            return new PurchaseFulfillmentShipping(source);
        }

        @Override
        public PurchaseFulfillmentShipping[] newArray(int size) {
            return new PurchaseFulfillmentShipping[size];
        }
    };
}
