/*
 * Models one wishlist entry for product lists and deep links. Gson fills the annotated fields from
 * JSON, and the class answers both the FastProduct and ProductListable contracts from them. Every
 * price-related getter delegates to the nested WishlistPrice and returns null (or false for the
 * expiry flag) when no price object is present, so callers must handle null prices. Stock state
 * has no flag of its own; it is read from whether an OutOfStock object exists.
 */
package com.pellenia.pellenia.wishlist.network.models;

import com.pellenia.pellenia.products.models.ProductListable;
import com.pellenia.pellenia.products.network.models.Asset;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class WishlistItem implements DeepLinkingBundlesUtils.FastProduct, ProductListable{
    private String xid;
    private String description;
    private String url;
    private WishlistPrice price;

    @SerializedName("average_overall_rating")
    private float averageOverallRating;
    @SerializedName("free_shipping")
    private String freeShipping;
    @SerializedName("coupon_description")
    private String couponDescription;
    @SerializedName("out_of_stock")
    private OutOfStock outOfStock;
    @SerializedName("polcom_description")
    private String polcomDescription;
    @SerializedName("variations_description")
    private String variationsDescription;

    private String brand;
    private List<Tag> tags;
    private List<Asset> assets;

    /**
     * Builds a minimal item with only the xid and list price set, so descriptions, rating, tags,
     * assets and stock info stay null or default.
     */
    public WishlistItem(String xid, BigDecimal listPrice) {
        this.xid = xid;
        price = new WishlistPrice(listPrice);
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
    public BigDecimal getListPrice() {
        return price != null ? price.getListPrice() : null;
    }

    @Override
    public BigDecimal getPrice() {
        return price != null ? price.getPrice() : null;
    }

    @Override
    public String getDiscountDescription() {
        return price != null ? price.getDiscountDescription() : null;
    }

    @Override
    public String getListPriceDescription() {
        return price != null ? price.getListPriceDescription() : null;
    }

    @Override
    public String getPriceDescription() {
        return price != null ? price.getPriceDescription() : null;
    }

    @Override
    public String getFreeShipping() {
        return freeShipping;
    }

    @Override
    public String getCouponDescription() {
        return couponDescription;
    }

    /**
     * Goes through CollectionUtils.safeList instead of returning the raw field, since tags are
     * null when the JSON omitted them or the item came from the two-argument constructor.
     */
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

    public String getAddToWishlistPriceCutDescription() {
        return price != null ? price.getAddToWishlistPriceCutDescription() : null;
    }

    public String getAddToWishlistPriceDescription() {
        return price != null ? price.getAddToWishlistPriceDescription() : null;
    }

    @Override
    public BigDecimal getDiscount() {
        return price != null ? price.getDiscount() : null;
    }

    /**
     * False both when the price cut has not expired and when there is no price block at all.
     */
    public boolean isAddToWishlistPriceExpired() {
        return price != null && price.isAddToWishlistPriceCutExpired();
    }

    /**
     * Presence alone marks the item out of stock: a null outOfStock means in stock, and any
     * non-null object, even one with empty fields, counts as out of stock.
     */
    public boolean isOutOfStock() {
        return outOfStock != null;
    }

    public OutOfStock getOutOfStock() {
        return outOfStock;
    }

    /**
     * Wishlist entries are always real products, never banner slots in a listing.
     */
    @Override
    public boolean isBanner() {
        return false;
    }
}
