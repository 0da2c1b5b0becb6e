/*
 * One purchasable variant of a product, built by Gson from JSON, by the all-fields constructor, or
 * from a Parcel through CREATOR. Its SimplePrice is written and read as a nested Parcelable, and
 * the three description getters forward to that price, returning null when no price is set. The
 * Parcel constructor reads fields in the same order writeToParcel writes them.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductVariant implements Parcelable {

    private String xid;
    private SimplePrice price;

    @SerializedName("enabled_for_sale")
    private boolean enabledForSale;
    private String url;
    private String description;

    @SerializedName("free_shipping")
    private String freeShipping;

    @SerializedName("polcom_description")
    private String polcomDescription;

    /**
     * Sets every field directly; price may be null, in which case the three description getters
     * return null.
     */
    public ProductVariant(String xid, SimplePrice price, boolean enabledForSale, String url, String description, String freeShipping, String polcomDescription) {
        this.xid = xid;
        this.price = price;
        this.enabledForSale = enabledForSale;
        this.url = url;
        this.description = description;
        this.freeShipping = freeShipping;
        this.polcomDescription = polcomDescription;
    }

    protected ProductVariant(Parcel in) {
        xid = in.readString();
        // readParcelable uses SimplePrice's class loader to find its CREATOR; a null price written
        // by writeParcelable is read back as null.
        price = in.readParcelable(SimplePrice.class.getClassLoader());
        // The boolean travels as a single byte: writeToParcel stores 1 for true and 0 for false,
        // and any nonzero byte reads back as true.
        enabledForSale = in.readByte() != 0;
        url = in.readString();
        description = in.readString();
        freeShipping = in.readString();
        polcomDescription = in.readString();
    }

    public static final Creator<ProductVariant> CREATOR = new Creator<ProductVariant>() {
        @Override
        public ProductVariant createFromParcel(Parcel in) {
            return new ProductVariant(in);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };

    public String getXid() {
        return xid;
    }

    public SimplePrice getPrice() {
        return price;
    }

    public boolean isEnabledForSale() {
        return enabledForSale;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getPolcomDescription() {
        return polcomDescription;
    }

    /**
     * Forwards to the nested price's discount description; returns null when the variant has no
     * price object, so callers get null both when the price is missing and when its description is
     * missing.
     */
    public String getDiscountDescription() {
        if (price == null) {
            return null;
        }
        return price.getDiscountDescription();
    }

    public String getListPriceDescription() {
        if (price == null) {
            return null;
        }
        return price.getListPriceDescription();
    }

    public String getPriceDescription() {
        if (price == null) {
            return null;
        }
        return price.getPriceDescription();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xid);
        dest.writeParcelable(price, flags);
        dest.writeByte((byte) (enabledForSale ? 1 : 0));
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(freeShipping);
        dest.writeString(polcomDescription);
    }
}
