/*
 * Holds store-pickup details for a purchase (date, deferred flag, store name, address, opening
 * time and map URL) and serves them to the pickup detail fragment through its FulfillmentView
 * interface. The interface methods map onto the stored fields: the deferred description is simply
 * the formatted date, and the address description is the formatted address. It is also parcelable,
 * with a parcel order that starts with the map URL and differs from the constructor's.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailPickupFragment;

public class PurchaseFulfillmentPickup implements PurchaseDetailPickupFragment.FulfillmentView, Parcelable {

    private final String mapUrl;
    private final String formattedDate;
    private final boolean deferred;
    private final String storeName;
    private final String formattedAddress;
    private final String openTime;

    public PurchaseFulfillmentPickup(String formattedDate, boolean deferred, String storeName, String formattedAddress, String openTime, String mapUrl) {
        this.formattedDate = formattedDate;
        this.deferred = deferred;
        this.storeName = storeName;
        this.formattedAddress = formattedAddress;
        this.openTime = openTime;
        this.mapUrl = mapUrl;
    }

    /**
     * Order must match writeToParcel: map URL, date, deferred byte, store name, address, opening
     * time. Reading the byte at the wrong position would corrupt every later string.
     */
    private PurchaseFulfillmentPickup(Parcel in) {
        this.mapUrl = in.readString();
        this.formattedDate = in.readString();
        this.deferred = in.readByte() != 0;
        this.storeName = in.readString();
        this.formattedAddress = in.readString();
        this.openTime = in.readString();
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    @Override
    public String getDeferredDescription() {
        return getFormattedDate();
    }

    @Override
    public String getAddressDescription() {
        return getFormattedAddress();
    }

    @Override
    public String getOpenTime() {
        return openTime;
    }

    @Override
    public String getMapUrl() {
        return mapUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mapUrl);
        dest.writeString(this.formattedDate);
        // Booleans go as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.deferred ? (byte)1 : (byte)0);
        dest.writeString(this.storeName);
        dest.writeString(this.formattedAddress);
        dest.writeString(this.openTime);
    }

    public static final Parcelable.Creator<PurchaseFulfillmentPickup> CREATOR = new Parcelable.Creator<PurchaseFulfillmentPickup>() {
        @Override
        public PurchaseFulfillmentPickup createFromParcel(Parcel source) {
            return new PurchaseFulfillmentPickup(source);
        }

        @Override
        public PurchaseFulfillmentPickup[] newArray(int size) {
            return new PurchaseFulfillmentPickup[size];
        }
    };
}
