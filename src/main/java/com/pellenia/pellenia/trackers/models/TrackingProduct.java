/*
 * Tracking snapshot of a product that can be passed between Android components as a Parcelable. It
 * exposes its category as the content type and its xid as the content id for ParamsTracker
 * callers. writeToParcel and the private Parcel constructor must write and read the five fields in
 * the same order: xid, name, category, price, quantity.
 */
package com.pellenia.pellenia.trackers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class TrackingProduct implements ParamsTracker, Parcelable {

    private String xid;
    private String name;
    private String category;
    private BigDecimal priceInARS;
    private Long quantity;

    /**
     * The argument order puts quantity before price, unlike the parcel order.
     */
    public TrackingProduct(String xid, String name, String category, Long quantity, BigDecimal priceInARS) {
        this.xid = xid;
        this.name = name;
        this.category = category;
        this.quantity = quantity;
        this.priceInARS = priceInARS;
    }

    private TrackingProduct(Parcel in) {
        this.xid = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        // readValue returns Object, hence the casts; a null written by writeValue comes back as
        // null.
        this.priceInARS = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.quantity = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public BigDecimal getPriceInARS() {
        return priceInARS;
    }

    @Override
    public String getContentType() {
        return getCategory();
    }

    @Override
    public String getContentId() {
        return getXid();
    }

    @Override
    public Long getQuantity() {
        return quantity;
    }

    public String getXid() {
        return xid;
    }

    @Override
    public String toString() {
        return "TrackingProduct{" +
                "xid='" + xid + '\'' +
                ", name='" + name + '\'' +
                ", category='" + category + '\'' +
                ", priceInARS=" + priceInARS +
                ", quantity=" + quantity +
                '}';
    }

    public static final Parcelable.Creator<TrackingProduct> CREATOR = new Parcelable.Creator<TrackingProduct>() {
        @Override
        public TrackingProduct createFromParcel(Parcel in) {
            return new TrackingProduct(in);
        }

        @Override
        public TrackingProduct[] newArray(int size) {
            return new TrackingProduct[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xid);
        dest.writeString(this.name);
        dest.writeString(this.category);
        // writeValue is used for the BigDecimal and Long fields because Parcel has no typed writer
        // for BigDecimal, and writeLong could not carry a null.
        dest.writeValue(this.priceInARS);
        dest.writeValue(this.quantity);
    }
}
