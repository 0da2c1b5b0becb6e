/*
 * Holds a warranty's id, price, catalog id and category, with equality and hashing based only on
 * the id, ignoring letter case; price and the other fields play no part.
 */
package com.pellenia.pellenia.models.checkout.network;

import java.math.BigDecimal;

/**
 * Model for warranty
 */

public class WarrantyDetail {

    private String xid;

    private BigDecimal price;

    private String catalogId;

    private String category;

    public WarrantyDetail(String xid, BigDecimal price) {
        this.xid = xid;
        this.price = price;
    }

    public String getXid() {
        return xid;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WarrantyDetail that = (WarrantyDetail) o;

        return xid != null ? xid.equalsIgnoreCase(that.xid) : that.xid == null;

    }

    @Override
    public int hashCode() {
        return xid != null ? caseInsensitiveHash(xid) : 0;
    }

    /**
     * Folds each code point through upper then lower case so ids that differ only in case hash
     * alike: "ab" and "AB" both give 31*97+98 = 3105.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return h;
    }

}
