/*
 * Models a warranty option for a cart product, including a single lazily created factory warranty
 * shared by every caller of getFactoryWarranty. Instances are immutable and Parcelable. Equality
 * and hashing rely on xid only, so two options with the same xid but different prices count as
 * equal in sets and comparisons.
 */
package com.pellenia.pellenia.cart.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.BooleanUtils;

import java.math.BigDecimal;

public class CartProductWarranty implements Warranty {

    private static CartProductWarranty factoryWarranty;

    /**
     * Builds the shared instance on the first call with a fixed xid and label, zero price, zero
     * months and the factory flag set. Every later call returns the same object, so the local
     * strings matter only on that first call.
     */
    public static CartProductWarranty getFactoryWarranty() {
        final String defaultXid = "DEFAULT_FACTORY";
        final String defaultCoveragePeriod = "De fábrica";
        if (factoryWarranty == null) {
            factoryWarranty = new CartProductWarranty(defaultXid, defaultCoveragePeriod, 0,
                    BigDecimal.ZERO, null, null,
                    null, null, null, true);
        }
        return factoryWarranty;
    }

    private final String xid;
    private final String coveragePeriod;
    private final BigDecimal price;

    private final BigDecimal listPrice;
    private final String priceDescription;
    private final String listPriceDescription;
    private final boolean factory;
    private final String catalogId;
    private final String category;
    private final int coveragePeriodInMonths;

    /**
     * Convenience form for regular options; delegates with factory set to false.
     */
    public CartProductWarranty(String xid, String coveragePeriod, int coveragePeriodInMonths, BigDecimal price,
                               BigDecimal listPrice, String priceDescription, String listPriceDescription,
                               String catalogId, String category) {
        this(xid, coveragePeriod, coveragePeriodInMonths, price, listPrice, priceDescription,
                listPriceDescription, catalogId, category, false);
    }

    public CartProductWarranty(String xid, String coveragePeriod, int coveragePeriodInMonths, BigDecimal price,
                               BigDecimal listPrice, String priceDescription, String listPriceDescription,
                               String catalogId, String category, boolean factory) {
        this.xid = xid;
        this.coveragePeriod = coveragePeriod;
        this.price = price;
        this.listPrice = listPrice;
        this.priceDescription = priceDescription;
        this.listPriceDescription = listPriceDescription;
        this.catalogId = catalogId;
        this.category = category;
        this.factory = factory;
        this.coveragePeriodInMonths = coveragePeriodInMonths;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, including the factory byte
     * converted back by BooleanUtils and the months last. Any change to one side must be made to
     * the other.
     */
    public CartProductWarranty(Parcel source) {
        this.xid = source.readString();
        this.coveragePeriod = source.readString();
        this.price = (BigDecimal) source.readValue(BigDecimal.class.getClassLoader());
        this.listPrice = (BigDecimal) source.readValue(BigDecimal.class.getClassLoader());
        this.priceDescription = source.readString();
        this.listPriceDescription = source.readString();
        this.catalogId = source.readString();
        this.category = source.readString();
        this.factory = BooleanUtils.fromParcelableValue(source.readByte());
        this.coveragePeriodInMonths = source.readInt();
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Never returns null: a missing list price reads as BigDecimal.ZERO, while toString still
     * prints the raw field.
     */
    @Override
    public BigDecimal getListPrice() {
        if (listPrice != null) {
            return listPrice;
        }
        return BigDecimal.ZERO;
    }

    @Override
    public String getXid() {
        return xid;
    }

    @Override
    public int getCoveragePeriodInMonths() {
        return coveragePeriodInMonths;
    }

    @Override
    public String getPriceDescription() {
        return priceDescription;
    }

    @Override
    public String getListPriceDescription() {
        return listPriceDescription;
    }

    @Override
    public boolean isFactory() {
        return factory;
    }

    @Override
    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Parcelable entry point; it builds through the parcel constructor or allocates a typed array.
     */
    public static final Parcelable.Creator<CartProductWarranty> CREATOR = new Parcelable.Creator<CartProductWarranty>() {
        @Override
        public CartProductWarranty createFromParcel(Parcel source) {
            return new CartProductWarranty(source);
        }

        @Override
        public CartProductWarranty[] newArray(int size) {
            return new CartProductWarranty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the parcel constructor reads. writeValue is used for the BigDecimal
     * prices because Parcel has no dedicated BigDecimal method and writeValue tolerates null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.xid);
        dest.writeString(this.coveragePeriod);
        dest.writeValue(this.price);
        dest.writeValue(this.listPrice);
        dest.writeString(this.priceDescription);
        dest.writeString(this.listPriceDescription);
        dest.writeString(this.catalogId);
        dest.writeString(this.category);
        dest.writeByte(BooleanUtils.asParcelableValue(factory));
        dest.writeInt(this.coveragePeriodInMonths);
    }

    /**
     * Requires an exact class match, so a subclass instance never equals a CartProductWarranty.
     * Only xid is compared, and it must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CartProductWarranty that = (CartProductWarranty) o;

        return xid.equals(that.xid);
    }

    @Override
    public int hashCode() {
        return xid.hashCode();
    }

    @Override
    public String getCoveragePeriodDescription() {
        return coveragePeriod;
    }

    /**
     * Debug text that leaves out the price descriptions and prints listPrice as stored, possibly
     * null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CartProductWarranty{");
        sb.append("xid='").append(xid).append('\'');
        sb.append(", coveragePeriod='").append(coveragePeriod).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append(", listPrice='").append(listPrice).append('\'');
        sb.append(", factory='").append(factory).append('\'');
        sb.append(", catalogId='").append(catalogId).append('\'');
        sb.append(", category='").append(category).append('\'');
        sb.append(", coveragePeriodInMonths='").append(coveragePeriodInMonths).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
