/*
 * Represents one product in a listing, filled from JSON by Gson, built by hand from an id and a
 * price, or restored from a Parcel. The price fields live in a nested SimplePrice, and the price
 * getters delegate to it, returning null when it is absent. The wished flag is the only field with
 * a setter. The Parcel constructor and writeToParcel must keep the same field order so that an
 * item survives being passed between Android components.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.models.ProductListable;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ProductListItem implements Parcelable, DeepLinkingBundlesUtils.FastProduct, ProductListable {

    public static final Creator<ProductListItem> CREATOR = new Creator<ProductListItem>() {
        @Override
        public ProductListItem createFromParcel(Parcel in) {
            return new ProductListItem(in);
        }

        @Override
        public ProductListItem[] newArray(int size) {
            return new ProductListItem[size];
        }
    };

    private String xid;
    private String description;
    private String url;
    /**
     * Holds the list price, price, discount and their descriptions; every price getter below reads
     * through it.
     */
    private SimplePrice price;
    @SerializedName("free_shipping")
    private String freeShipping;
    @SerializedName("coupon_description")
    private String couponDescription;
    private List<Tag> tags;
    private List<Asset> assets;
    private boolean wished;
    /**
     * Primitive, so a missing rating reads as 0 rather than null.
     */
    @SerializedName("average_overall_rating")
    private float averageOverallRating;
    @SerializedName("polcom_description")
    private String polcomDescription;
    @SerializedName("variations_description")
    private String variationsDescription;

    /**
     * The read order differs from the field declarations but matches writeToParcel exactly: xid,
     * description, url, price, wished, freeShipping, couponDescription, tags, assets, rating,
     * polcomDescription, variationsDescription. Any new field must be read and written at the same
     * position.
     */
    protected ProductListItem(Parcel in) {
        xid = in.readString();
        description = in.readString();
        url = in.readString();
        price = in.readParcelable(SimplePrice.class.getClassLoader());
        // The wished flag is stored as one byte, 1 for true and 0 for false.
        wished = in.readByte() != 0;
        freeShipping = in.readString();
        couponDescription = in.readString();
        tags = in.createTypedArrayList(Tag.CREATOR);
        assets = in.createTypedArrayList(Asset.CREATOR);
        averageOverallRating = in.readFloat();
        polcomDescription = in.readString();
        variationsDescription = in.readString();
    }

    @Override
    public String getXid() {
        return xid;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public boolean isBanner() {
        return false;
    }

    /**
     * Minimal item with only an id and a price; description, URL, tags and the other fields stay
     * null, false or 0.
     */
    public ProductListItem(String xid, BigDecimal price) {
        this.xid = xid;
        this.price = new SimplePrice(price);
    }

    /**
     * Each price getter returns null instead of failing when no price block was parsed or
     * parcelled.
     */
    @Override
    public BigDecimal getListPrice() {
        if (price != null)
            return price.getListPrice();
        else
            return null;
    }

    @Override
    public BigDecimal getPrice() {
        if (price != null)
            return price.getPrice();
        else
            return null;
    }

    @Override
    public BigDecimal getDiscount() {
        if (price != null)
            return price.getDiscount();
        else
            return null;
    }

    @Override
    public String getDiscountDescription() {
        if (price != null)
            return price.getDiscountDescription();
        else
            return null;
    }

    @Override
    public String getListPriceDescription() {
        if (price != null)
            return price.getListPriceDescription();
        else
            return null;
    }

    @Override
    public String getPriceDescription() {
        if (price != null)
            return price.getPriceDescription();
        else
            return null;
    }

    @Override
    public String getFreeShipping() {
        return freeShipping;
    }

    @Override
    public String getCouponDescription() {
        return couponDescription;
    }

    @Override
    public List<Tag> getTags() {
        return CollectionUtils.safeList(tags);
    }

    @Override
    public List<Asset> getAssets() {
        return CollectionUtils.safeList(assets);
    }

    @Override
    public float getAverageOverallRating() {
        return averageOverallRating;
    }

    @Override
    public String getPolcomDescription() {
        return polcomDescription;
    }

    @Override
    public String getVariationsDescription() {
        return variationsDescription;
    }

    /**
     * Returns false when there is no description; otherwise it delegates the match to
     * StringUtils.containsIgnoreCase.
     */
    public boolean descriptionContains(String text) {
        return description != null && StringUtils.containsIgnoreCase(description, text);
    }

    public boolean isWished() {
        return wished;
    }

    public void setWished(boolean wished) {
        this.wished = wished;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order that the Parcel constructor reads, and forwards flags to the nested
     * SimplePrice.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xid);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeParcelable(price, flags);
        dest.writeByte((byte) (wished ? 1 : 0));
        dest.writeString(freeShipping);
        dest.writeString(couponDescription);
        // Null tag or asset lists come back as null lists after unparceling.
        dest.writeTypedList(tags);
        dest.writeTypedList(assets);
        dest.writeFloat(averageOverallRating);
        dest.writeString(polcomDescription);
        dest.writeString(variationsDescription);
    }
}
