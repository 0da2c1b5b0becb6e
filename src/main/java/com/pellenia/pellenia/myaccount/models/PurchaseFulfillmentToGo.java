/*
 * Immutable pickup fulfillment model holding a title, a description and a map URL. It moves
 * between Android components as a Parcelable and feeds the purchase detail pickup screen through
 * the FulfillmentView interface. CREATOR rebuilds an instance from a Parcel by reading the three
 * strings in the same order writeToParcel writes them. As a FulfillmentView it uses the
 * description as the address text and supplies no deferred description and no opening time.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.myaccount.views.fragments.PurchaseDetailPickupFragment;

public class PurchaseFulfillmentToGo implements Parcelable, PurchaseDetailPickupFragment.FulfillmentView {

    /**
     * Android finds this static field by name when it unparcels the type; createFromParcel hands
     * off to the private Parcel constructor.
     */
    public static final Creator<PurchaseFulfillmentToGo> CREATOR = new Creator<PurchaseFulfillmentToGo>() {
        @Override
        public PurchaseFulfillmentToGo createFromParcel(Parcel source) {
            return new PurchaseFulfillmentToGo(source);
        }

        @Override
        public PurchaseFulfillmentToGo[] newArray(int size) {
            return new PurchaseFulfillmentToGo[size];
        }
    };
    private final String title;
    private final String description;
    private final String mapUrl;

    public PurchaseFulfillmentToGo(String title, String description, String mapUrl) {
        this.title = title;
        this.description = description;
        this.mapUrl = mapUrl;
    }

    /**
     * Reads title, description, then mapUrl, which must stay in step with writeToParcel or the
     * values land in the wrong fields.
     */
    private PurchaseFulfillmentToGo(Parcel source) {
        this.title = source.readString();
        this.description = source.readString();
        this.mapUrl = source.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same text as getDescription, so the pickup view shows the description as the
     * address.
     */
    @Override
    public String getAddressDescription() {
        return description;
    }

    /**
     * Always null here, as is getOpenTime, so the view receives no deferred or opening-time text
     * for this fulfillment.
     */
    @Override
    public String getDeferredDescription() {
        return null;
    }

    @Override
    public String getOpenTime() {
        return null;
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
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.mapUrl);
    }
}
