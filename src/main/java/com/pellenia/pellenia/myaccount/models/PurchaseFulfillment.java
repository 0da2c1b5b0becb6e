/*
 * Describes how a purchase is delivered: a PurchaseType plus optional pickup, shipping and
 * at-store details. The boolean queries classify by the type alone, so isPickup covers both PICKUP
 * and PICKUP_DEFERRED, and none of them checks which detail object is present. The type is
 * parcelled as its enum name and restored with valueOf, followed by the three nested parcelables
 * in a fixed order.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseFulfillment implements Parcelable {

    private final PurchaseType type;
    private final PurchaseFulfillmentPickup pickup;
    private final PurchaseFulfillmentShipping shipping;
    private final PurchaseFulfillmentToGo toGo;

    public PurchaseFulfillment(PurchaseType type, PurchaseFulfillmentPickup pickup, PurchaseFulfillmentShipping shipping, PurchaseFulfillmentToGo toGo) {
        this.type = type;
        this.pickup = pickup;
        this.shipping = shipping;
        this.toGo = toGo;
    }

    private PurchaseFulfillment(Parcel in) {
        // valueOf needs the exact constant name written by type.name(); unknown text throws
        // IllegalArgumentException.
        type = PurchaseType.valueOf(in.readString());
        pickup = in.readParcelable(PurchaseFulfillmentPickup.class.getClassLoader());
        shipping = in.readParcelable(PurchaseFulfillmentShipping.class.getClassLoader());
        toGo = in.readParcelable(PurchaseFulfillmentToGo.class.getClassLoader());
    }

    /**
     * Both immediate and deferred pickup count here; for example, PICKUP_DEFERRED gives true here
     * and false from isShipping and isPurchasedAtStore.
     */
    public boolean isPickup() {
        return type == PurchaseType.PICKUP || type == PurchaseType.PICKUP_DEFERRED;
    }

    /**
     * The TO_GO type is treated as bought at the store.
     */
    public boolean isPurchasedAtStore() {
        return type == PurchaseType.TO_GO;
    }

    public boolean isShipping() {
        return type == PurchaseType.SHIPPING;
    }

    public PurchaseFulfillmentPickup getPickup() {
        return pickup;
    }

    public PurchaseFulfillmentShipping getShipping() {
        return shipping;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeParcelable(pickup, flags);
        dest.writeParcelable(shipping, flags);
        dest.writeParcelable(toGo, flags);
    }

    public static final Creator<PurchaseFulfillment> CREATOR = new Creator<PurchaseFulfillment>() {
        @Override
        public PurchaseFulfillment createFromParcel(Parcel in) {
            return new PurchaseFulfillment(in);
        }

        @Override
        public PurchaseFulfillment[] newArray(int size) {
            return new PurchaseFulfillment[size];
        }
    };

    public PurchaseFulfillmentToGo getToGo() {
        return toGo;
    }
}
