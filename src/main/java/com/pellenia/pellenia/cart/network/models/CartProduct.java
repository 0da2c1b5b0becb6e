/*
 * Gson model for one cart line: product identity, price, category and catalog ids, quantity, a
 * type string and warranty data. Helper getters turn nullable fields into plain values so callers
 * avoid unboxing nulls, and two type tests classify the line.
 */
package com.pellenia.pellenia.cart.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class CartProduct {

    private String xid;
    private String description;
    @SerializedName("extra_description")
    private String extraDescription;
    private BigDecimal price;
    private String url;
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category")
    private String category;
    @SerializedName("catalog_id")
    private String catalogId;
    private Integer quantity;
    @SerializedName("special_discount")
    private Boolean specialDiscount;
    private CartProductWarranty warranty;
    private String type;
    private List<CartProductWarranty> warranties;
    private String status;

    public String getXid() {
        return xid;
    }

    public String getDescription() {
        return description;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategory() {
        return category;
    }

    public String getCatalogId() {
        return catalogId;
    }

    /**
     * Defaults to 1 when quantity is missing, so a line without the key counts as one unit; an
     * explicit 0 is returned as 0.
     */
    public int getQuantity() {
        return quantity != null ? quantity : 1;
    }

    /**
     * The type checks are case-insensitive and false for a null type; because they compare against
     * different words, a line is at most one of VIRTUAL or WARRANTY.
     */
    public boolean isVirtual() {
        return "VIRTUAL".equalsIgnoreCase(type);
    }

    public boolean isWarranty() {
        return "WARRANTY".equalsIgnoreCase(type);
    }

    public boolean isSpecialDiscount() {
        return specialDiscount != null && specialDiscount;
    }

    public CartProductWarranty getWarranty() {
        return warranty;
    }

    /**
     * Returned as stored, without safeList, so it may be null when warranties is absent.
     */
    public List<CartProductWarranty> getWarranties() {
        return warranties;
    }

    public String getStatus() {
        return status;
    }
}
