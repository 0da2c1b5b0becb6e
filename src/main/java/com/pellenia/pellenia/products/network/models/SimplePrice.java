/*
 * Price data for a product or variant: list price, current price and discount as BigDecimal, plus
 * three display strings. Gson fills every field from JSON, while the two public constructors set
 * only the sale price or only the three descriptions and leave the rest null. ProductVariant and
 * SimpleProduct delegate their price getters to this class, and ProductVariant carries it inside
 * its own Parcel.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class SimplePrice implements Parcelable {
    @SerializedName("list_price")
    private BigDecimal listPrice;
    private BigDecimal price;
    private BigDecimal discount;

    @SerializedName("list_price_description")
    private String listPriceDescription;

    @SerializedName("price_description")
    private String priceDescription;

    @SerializedName("discount_description")
    private String discountDescription;

    /**
     * Only price is set; list price, discount and all descriptions stay null.
     */
    public SimplePrice(BigDecimal salePrice) {
        price = salePrice;
    }

    public SimplePrice(String listPriceDescription, String priceDescription, String discountDescription) {
        this.listPriceDescription = listPriceDescription;
        this.priceDescription = priceDescription;
        this.discountDescription = discountDescription;
    }

    protected SimplePrice(Parcel in) {
        // Each amount is read with readValue, matching writeValue's type tag, so null amounts
        // survive the round trip.
        listPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        discount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        listPriceDescription = in.readString();
        priceDescription = in.readString();
        discountDescription = in.readString();
    }

    public static final Creator<SimplePrice> CREATOR = new Creator<SimplePrice>() {
        @Override
        public SimplePrice createFromParcel(Parcel in) {
            return new SimplePrice(in);
        }

        @Override
        public SimplePrice[] newArray(int size) {
            return new SimplePrice[size];
        }
    };

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Returns the discount only when its integer part is above zero; intValue drops the fraction,
     * so 12.5 gives 12 and 12.5 is returned, while 0.5, 0 or -3 give 0 or less and yield null, as
     * does a missing discount.
     */
    public BigDecimal getDiscount() {
        if (discount != null && discount.intValue() > 0) {
            return discount;
        }
        return null;
    }

    public String getListPriceDescription() {
        return listPriceDescription;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(listPrice);
        dest.writeValue(price);
        dest.writeValue(discount);
        dest.writeString(listPriceDescription);
        dest.writeString(priceDescription);
        dest.writeString(discountDescription);
    }
}
