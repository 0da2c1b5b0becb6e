/*
 * Immutable record of a sale for tracking: its id, revenue, shipping cost, coupon and the bought
 * products, plus a cached total unit count. The public constructor computes the count once by
 * summing product quantities. The count is then carried through the parcel rather than recomputed.
 * writeToParcel and the Parcel constructor must keep the same field order for the round trip to
 * work.
 */
package com.pellenia.pellenia.trackers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class TrackingPurchase implements Parcelable {

    private final String saleId;
    private final BigDecimal revenueInARS;
    private final BigDecimal shippingCostInARS;
    private final String couponCode;
    private final List<TrackingProduct> trackingProducts;
    /**
     * Holds the total units across all products, not the number of list entries; for two products
     * with quantities 2 and 3 it is 5.
     */
    private final int trackingProductsCount;

    public TrackingPurchase(String saleId, BigDecimal revenueInARS, BigDecimal shippingCostInARS, String couponCode, List<TrackingProduct> trackingProducts) {
        this.saleId = saleId;
        this.revenueInARS = revenueInARS;
        this.shippingCostInARS = shippingCostInARS;
        this.couponCode = couponCode;
        this.trackingProducts = trackingProducts;
        // Computed once here from the list passed in; later changes to that list do not update the
        // final count.
        this.trackingProductsCount = calculateTrackingProductsCount(trackingProducts);
    }

    private TrackingPurchase(Parcel in) {
        this.saleId = in.readString();
        this.revenueInARS = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.shippingCostInARS = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.couponCode = in.readString();
        // createTypedArrayList rebuilds each TrackingProduct through its CREATOR, matching
        // writeTypedList on the write side.
        this.trackingProducts = in.createTypedArrayList(TrackingProduct.CREATOR);
        // The count is read back as written, not recalculated from the restored list.
        this.trackingProductsCount = in.readInt();
    }

    /**
     * Adds each product's Long quantity into an int; an empty list yields 0.
     */
    private int calculateTrackingProductsCount(List<TrackingProduct> trackingProducts) {
        int trackingProductsCount = 0;
        for (TrackingProduct trackingProduct : trackingProducts) {
            trackingProductsCount += trackingProduct.getQuantity();
        }
        return trackingProductsCount;
    }

    public String getSaleId() {
        return saleId;
    }

    public BigDecimal getRevenueInARS() {
        return revenueInARS;
    }

    public BigDecimal getShippingCostInARS() {
        return shippingCostInARS;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public List<TrackingProduct> getTrackingProducts() {
        return trackingProducts;
    }

    @Override
    public String toString() {
        return "{" +
                "saleId='" + saleId + '\'' +
                ", revenueInARS=" + revenueInARS +
                ", shippingCostInARS=" + shippingCostInARS +
                ", couponCode='" + couponCode + '\'' +
                ", trackingProducts=" + trackingProducts +
                ", trackingProductsCount=" + trackingProductsCount +
                '}';
    }

    public int getTrackingProductsCount() {
        return trackingProductsCount;
    }

    public static final Parcelable.Creator<TrackingPurchase> CREATOR = new Parcelable.Creator<TrackingPurchase>() {
        @Override
        public TrackingPurchase createFromParcel(Parcel in) {
            return new TrackingPurchase(in);
        }

        @Override
        public TrackingPurchase[] newArray(int size) {
            return new TrackingPurchase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.saleId);
        dest.writeValue(this.revenueInARS);
        dest.writeValue(this.shippingCostInARS);
        dest.writeString(this.couponCode);
        dest.writeTypedList(this.trackingProducts);
        dest.writeInt(this.trackingProductsCount);
    }
}
