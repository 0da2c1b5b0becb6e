/*
 * Warranty option for a product, filled by Gson from JSON keys such as coverage_period and
 * list_price, and passed between Android components as a Parcelable through CREATOR, the Parcel
 * constructor and writeToParcel. Its getters implement the cart's Warranty interface: xid and both
 * prices go through the StringUtils and BigDecimalUtils helpers, catalog id and category always
 * return null, and isFactory always returns false. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ProductSelectWarranty implements Warranty {

    private String xid;

    private BigDecimal price;

    @SerializedName("list_price")
    private BigDecimal listPrice;

    @SerializedName("price_description")
    private String priceDescription;

    @SerializedName("list_price_description")
    private String listPriceDescription;

    /**
     * Coverage length in months is a primitive int, so a missing coverage_period key leaves it at
     * 0.
     */
    @SerializedName("coverage_period")
    private int coveragePeriodInMonths;

    @SerializedName("coverage_period_description")
    private String coveragePeriodDescription;

    /**
     * Rebuilds a warranty from a Parcel; each read must match the type and position of the
     * matching write in writeToParcel, or every later field is read from the wrong offset.
     */
    public ProductSelectWarranty(Parcel in) {
        xid = in.readString();
        // readValue pairs with writeValue, which stores a type tag before the value, so a null
        // price comes back as null.
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        listPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        priceDescription = in.readString();
        listPriceDescription = in.readString();
        coveragePeriodInMonths = in.readInt();
        coveragePeriodDescription = in.readString();
    }

    public static final Parcelable.Creator<ProductSelectWarranty> CREATOR = new Parcelable.Creator<ProductSelectWarranty>() {
        @Override
        public ProductSelectWarranty createFromParcel(Parcel in) {
            return new ProductSelectWarranty(in);
        }

        @Override
        public ProductSelectWarranty[] newArray(int size) {
            return new ProductSelectWarranty[size];
        }
    };

    @Override
    public String getCoveragePeriodDescription() {
        return coveragePeriodDescription;
    }

    @Override
    public String getCatalogId() {
        return null;
    }

    @Override
    public String getXid() {
        return StringUtils.safeString(xid);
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
    public BigDecimal getPrice() {
        return BigDecimalUtils.safeBigDecimal(price);
    }

    @Override
    public BigDecimal getListPrice() {
        return BigDecimalUtils.safeBigDecimal(listPrice);
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public boolean isFactory() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields rather than the getter results, so a restored instance goes through
     * the same helpers again when its getters are called.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xid);
        dest.writeValue(price);
        dest.writeValue(listPrice);
        dest.writeString(priceDescription);
        dest.writeString(listPriceDescription);
        dest.writeInt(coveragePeriodInMonths);
        dest.writeString(coveragePeriodDescription);
    }
}
