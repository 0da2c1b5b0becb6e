/*
 * Gson model of one landing item, also exposed as a DeepLinkingBundlesUtils.FastProduct. The price
 * getters delegate to the nested SimplePrice and return null when price is absent; the rest return
 * fields as parsed. The no-argument constructor serves JSON parsing, and the three-argument one
 * builds a minimal item from a header's type, id and description.
 */
package com.pellenia.pellenia.landing.models;

import com.pellenia.pellenia.products.network.models.SimplePrice;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ItemLanding implements DeepLinkingBundlesUtils.FastProduct {

    private String url;
    private String description;
    private SimplePrice price;
    private String id;
    @SerializedName("free_shipping")
    private String freeShipping;
    @SerializedName("web_url")
    private String webUrl;
    private String type;
    private int width;
    private int height;
    @SerializedName("discount_description")
    private String discountDescription;
    private String title;
    @SerializedName("polcom_description")
    private String polcomDescription;
    private int sales;
    private List<Tag> tags;
    @SerializedName("max_discount")
    private int maxDiscount;
    @SerializedName("category_id")
    private int categoryId;

    public ItemLanding() {}

    public ItemLanding(String type, String id, String description) {
        this.type = type;
        this.id = id;
        this.description = description;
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
    public BigDecimal getDiscount() {
        return price != null ? price.getDiscount() : null;
    }

    /**
     * The FastProduct id is the plain id field.
     */
    @Override
    public String getXid() {
        return id;
    }

    @Override
    public boolean isBanner() {
        return false;
    }

    @Override
    public String getDiscountDescription() {
        // Reads from price, unlike getCategoryPriceDescription, which returns the top-level
        // discount_description field.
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
    public String getPolcomDescription() {
        return polcomDescription;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns discountDescription, parsed from discount_description;
     * ThreeColumnsThreeBannerGroupFull shows it as the discount label.
     */
    public String getCategoryPriceDescription() {
        return discountDescription;
    }

    public List<Tag> getTags() {
        return CollectionUtils.safeList(tags);
    }
}
