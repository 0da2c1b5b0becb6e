/*
 * Carries the cart total and its product, warranty and discount subtotals, and makes them
 * Parcelable by writing each BigDecimal as a string through BigDecimalUtils. The parcel
 * constructor reads the four strings in exactly the order writeToParcel writes them. Adding or
 * reordering a field therefore needs both sides changed together.
 */
package com.pellenia.pellenia.cart.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.BigDecimalUtils;

import java.math.BigDecimal;

public class CartPrices implements Parcelable {

    private final BigDecimal cartTotal;
    private final BigDecimal productsSubtotal;
    private final BigDecimal warrantiesSubtotal;
    private final BigDecimal discountsSubtotal;

    /**
     * Empty prices: zero total, products and warranties, but a null discounts subtotal, so callers
     * of getDiscountsSubtotal must handle null.
     */
    public CartPrices() {
        this(BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, null);
    }

    public CartPrices(BigDecimal cartTotal, BigDecimal productsSubtotal, BigDecimal warrantiesSubtotal,
                      BigDecimal discountsSubtotal) {
        this.cartTotal = cartTotal;
        this.productsSubtotal = productsSubtotal;
        this.warrantiesSubtotal = warrantiesSubtotal;
        this.discountsSubtotal = discountsSubtotal;
    }

    /**
     * Read order must match writeToParcel: total, products, warranties, then discounts.
     */
    protected CartPrices(Parcel in) {
        cartTotal = BigDecimalUtils.fromParcelableValue(in.readString());
        productsSubtotal = BigDecimalUtils.fromParcelableValue(in.readString());
        warrantiesSubtotal = BigDecimalUtils.fromParcelableValue(in.readString());
        discountsSubtotal = BigDecimalUtils.fromParcelableValue(in.readString());
    }

    public BigDecimal getCartTotal() {
        return cartTotal;
    }

    public BigDecimal getProductsSubtotal() {
        return productsSubtotal;
    }

    public BigDecimal getWarrantiesSubtotal() {
        return warrantiesSubtotal;
    }

    public BigDecimal getDiscountsSubtotal() {
        return discountsSubtotal;
    }

    /**
     * Required by Parcelable; rebuilds instances through the parcel constructor and allocates
     * typed arrays.
     */
    public static final Creator<CartPrices> CREATOR = new Creator<CartPrices>() {
        @Override
        public CartPrices createFromParcel(Parcel in) {
            return new CartPrices(in);
        }

        @Override
        public CartPrices[] newArray(int size) {
            return new CartPrices[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BigDecimalUtils.asParcelableValue(cartTotal));
        dest.writeString(BigDecimalUtils.asParcelableValue(productsSubtotal));
        dest.writeString(BigDecimalUtils.asParcelableValue(warrantiesSubtotal));
        dest.writeString(BigDecimalUtils.asParcelableValue(discountsSubtotal));
    }

}
