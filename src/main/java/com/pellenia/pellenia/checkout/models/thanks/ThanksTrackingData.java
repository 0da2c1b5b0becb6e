/*
 * Collects purchase details for tracking and passes them between Android components as a
 * Parcelable. The details are cart quantity, a TrackingPurchase object, delivery type, the
 * addedAuthorizedPersons and addedAirlinesPlus values, and installments. Every field except the
 * purchase is stored as a String. writeToParcel writes the TrackingPurchase second, between cart
 * quantity and delivery type, and the private Parcel constructor, reached through CREATOR, reads
 * in the same order.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.trackers.models.TrackingPurchase;

public class ThanksTrackingData implements Parcelable {

    /**
     * Values that look numeric, such as cartQuantity and installments, are kept as Strings.
     * Nothing here parses or checks their range; they pass through exactly as given.
     */
    private final String cartQuantity;
    private final TrackingPurchase purchase;
    private final String deliveryType;
    private final String addedAuthorizedPersons;
    private final String installments;
    private final String addedAirlinesPlus;

    public ThanksTrackingData(String cartQuantity, TrackingPurchase purchase, String deliveryType, String addedAuthorizedPersons, String installments, String addedAirlinesPlus) {
        this.cartQuantity = cartQuantity;
        this.purchase = purchase;
        this.deliveryType = deliveryType;
        this.addedAuthorizedPersons = addedAuthorizedPersons;
        this.installments = installments;
        this.addedAirlinesPlus = addedAirlinesPlus;
    }

    private ThanksTrackingData(Parcel in) {
        this.cartQuantity = in.readString();
        // TrackingPurchase's class loader lets the framework find its CREATOR. A null purchase
        // that was written comes back as null.
        this.purchase = in.readParcelable(TrackingPurchase.class.getClassLoader());
        this.deliveryType = in.readString();
        this.addedAuthorizedPersons = in.readString();
        this.installments = in.readString();
        this.addedAirlinesPlus = in.readString();
    }

    public static final Creator<ThanksTrackingData> CREATOR = new Creator<ThanksTrackingData>() {
        @Override
        public ThanksTrackingData createFromParcel(Parcel in) {
            return new ThanksTrackingData(in);
        }

        @Override
        public ThanksTrackingData[] newArray(int size) {
            return new ThanksTrackingData[size];
        }
    };

    /**
     * This method sits before the getters, but its order must still match the Parcel constructor:
     * cart quantity, purchase, delivery type, then the three remaining strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.cartQuantity);
        parcel.writeParcelable(this.purchase, i);
        parcel.writeString(this.deliveryType);
        parcel.writeString(this.addedAuthorizedPersons);
        parcel.writeString(this.installments);
        parcel.writeString(this.addedAirlinesPlus);
    }

    public String getCartQuantity() {
        return cartQuantity;
    }

    public TrackingPurchase getPurchase() {
        return purchase;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public String getAddedAuthorizedPersons() {
        return addedAuthorizedPersons;
    }

    public String getInstallments() {
        return installments;
    }

    public String getAddedAirlinesPlus() {
        return addedAirlinesPlus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
