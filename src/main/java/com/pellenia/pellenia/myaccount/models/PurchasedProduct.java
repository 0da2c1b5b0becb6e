/*
 * Immutable record of one product line in a purchase: id, description, combo and virtual flags,
 * price, warranty, URL, max width, count and a list of manuals. It also serves as the cart
 * module's PurchasedProduct interface. As a Parcelable, its Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Booleans travel as single bytes, the nullable
 * Integers through writeValue, and the manuals as a typed list rebuilt with Manual.CREATOR. The
 * cart-facing getters map warranty to getWarrantyId and count to getQuantity.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

/**
 * The interface is fully qualified because it has the same simple name as this class.
 */
public class PurchasedProduct implements Parcelable, com.pellenia.pellenia.cart.models.PurchasedProduct {
    public static final Creator<PurchasedProduct> CREATOR = new Creator<PurchasedProduct>() {
        @Override
        public PurchasedProduct createFromParcel(Parcel in) {
            return new PurchasedProduct(in);
        }

        @Override
        public PurchasedProduct[] newArray(int size) {
            return new PurchasedProduct[size];
        }
    };

    private final String xid;
    private final String description;
    private final boolean combo;
    private final boolean virtual;
    private final String price;
    private final String warranty;
    private final String url;
    private final Integer maxWidth;
    private final Integer count;
    private List<Manual> manuals;

    public PurchasedProduct(String xid, String description, boolean combo, boolean virtual, String price, String warranty, String url, Integer maxWidth, Integer count, List<Manual> manuals) {
        this.xid = xid;
        this.description = description;
        this.virtual = virtual;
        this.combo = combo;
        this.price = price;
        this.warranty = warranty;
        this.url = url;
        this.maxWidth = maxWidth;
        this.count = count;
        this.manuals = manuals;
    }

    private PurchasedProduct(Parcel in) {
        xid = in.readString();
        description = in.readString();
        // Each boolean is parcelled as one byte, 1 for true and 0 for false; any non-zero byte
        // reads back as true.
        combo = in.readByte() != 0;
        virtual = in.readByte() != 0;
        price = in.readString();
        warranty = in.readString();
        url = in.readString();
        maxWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        manuals = in.createTypedArrayList(Manual.CREATOR);
    }

    @Override
    public String getXid() {
        return xid;
    }

    @Override
    public String getWarrantyId() {
        return warranty;
    }

    /**
     * Unboxes count to give the cart interface a primitive, so a null count throws
     * NullPointerException here; instances used as cart products need a count.
     */
    @Override
    public int getQuantity() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isCombo() {
        return combo;
    }

    public String getPrice() {
        return price;
    }

    public String getWarranty() {
        return warranty;
    }

    public String getUrl() {
        return url;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * Returns the manuals through CollectionUtils.safeList rather than the stored field itself.
     */
    public List<Manual> getManuals() {
        return CollectionUtils.safeList(manuals);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xid);
        dest.writeString(description);
        dest.writeByte((byte) (combo ? 1 : 0));
        dest.writeByte((byte) (virtual ? 1 : 0));
        dest.writeString(price);
        dest.writeString(warranty);
        dest.writeString(url);
        dest.writeValue(maxWidth);
        dest.writeValue(count);
        dest.writeTypedList(manuals);
    }
}
