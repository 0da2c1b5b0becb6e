/*
 * Lightweight product entry filled by Gson from JSON, exposing the fields the deep-linking
 * FastProduct interface needs. Every price-related getter reads the nested SimplePrice and returns
 * null when it is absent; getDiscount also inherits SimplePrice's rule that only a discount with a
 * positive integer part is returned. The id doubles as the xid and the url as the image url, and
 * isBanner always returns false.
 */
package com.pellenia.pellenia.products.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class SimpleProduct implements DeepLinkingBundlesUtils.FastProduct {
    private String type;
    private String id;
    private String description;
    private String url;

    /**
     * Boxed Integer, so a missing width or height key stays null instead of 0.
     */
    private Integer width;
    private Integer height;

    private SimplePrice price;
    private List<Tag> tags;

    @SerializedName("category_id")
    private Integer categoryId;

    @SerializedName("tag_url")
    private String tagUrl;

    @SerializedName("free_shipping")
    private String freeShipping;

    @SerializedName("polcom_description")
    private String polcomDescription;

    /**
     * Sets only id and url; every other field, including price, stays null, so all price getters
     * return null for such an instance.
     */
    public SimpleProduct(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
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
        if (getSimplePrice() != null) {
            return getSimplePrice().getListPrice();
        }
        return null;
    }

    @Override
    public BigDecimal getPrice() {
        if (getSimplePrice() != null) {
            return getSimplePrice().getPrice();
        }
        return null;
    }

    @Override
    public BigDecimal getDiscount() {
        if (getSimplePrice() != null) {
            return getSimplePrice().getDiscount();
        }
        return null;
    }

    @Override
    public String getDiscountDescription() {
        if (price == null) {
            return null;
        }
        return price.getDiscountDescription();
    }

    @Override
    public String getListPriceDescription() {
        if (price == null) {
            return null;
        }
        return price.getListPriceDescription();
    }

    @Override
    public String getPriceDescription() {
        if (price == null) {
            return null;
        }
        return price.getPriceDescription();
    }

    /**
     * The xid is the same value as id, so code using either identifier sees the same string.
     */
    @Override
    public String getXid() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public SimplePrice getSimplePrice() {
        return price;
    }

    @Override
    public boolean isBanner() {
        return false;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    @Override
    public String getFreeShipping() {
        return freeShipping;
    }

    @Override
    public String getPolcomDescription() {
        return polcomDescription;
    }

    /**
     * Tags pass through CollectionUtils.safeList, unlike the other getters, which hand back their
     * fields unchanged or delegate to the price.
     */
    public List<Tag> getTags() {
        return CollectionUtils.safeList(tags);
    }
}
