/*
 * Holds a purchase's cart: the purchased products, the item count, the total and subtotals as
 * preformatted strings, an optional coupon and two messages. It is parcelable so it can travel
 * inside a Purchase. The parcel order (products, messages, amounts, quantity, coupon) differs from
 * the constructor's argument order; only the parcel constructor and writeToParcel must agree. The
 * discount is not stored separately but read from the coupon's amount.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PurchaseCart implements Parcelable {

    private final List<PurchasedProduct> products;
    private final String cartTotal;
    /**
     * Boxed so it can be absent; it goes through writeValue and readValue because those carry
     * null, unlike writeInt.
     */
    private final Integer itemsQuantity;
    private final PurchaseCoupon coupon;
    private final String itemsSubtotal;
    private final String warrantiesSubtotal;
    private final String virtualShortMessage;
    private final String virtualLongMessage;

    public PurchaseCart(List<PurchasedProduct> products, Integer itemsQuantity, String cartTotal, String itemsSubtotal, String warrantiesSubtotal, PurchaseCoupon coupon,
                        String virtualShortMessage, String virtualLongMessage) {
        this.products = products;
        this.itemsQuantity = itemsQuantity;
        this.cartTotal = cartTotal;
        this.itemsSubtotal = itemsSubtotal;
        this.warrantiesSubtotal = warrantiesSubtotal;
        this.coupon = coupon;
        this.virtualShortMessage = virtualShortMessage;
        this.virtualLongMessage = virtualLongMessage;
    }

    private PurchaseCart(Parcel in) {
        // Rebuilds the list with PurchasedProduct.CREATOR; writeTypedList stores a null list as a
        // negative count, which createTypedArrayList turns back into null.
        products = in.createTypedArrayList(PurchasedProduct.CREATOR);
        virtualShortMessage = in.readString();
        virtualLongMessage = in.readString();
        cartTotal = in.readString();
        itemsSubtotal = in.readString();
        warrantiesSubtotal = in.readString();
        // readValue returns Object, so the cast is needed; a written null comes back as null.
        itemsQuantity = (Integer) in.readValue(Integer.class.getClassLoader());
        coupon = in.readParcelable(PurchaseCoupon.class.getClassLoader());
    }

    public List<PurchasedProduct> getProducts() {
        return products;
    }

    public Integer getItemsQuantity() {
        return itemsQuantity;
    }

    public String getCartTotal() {
        return cartTotal;
    }

    public String getVirtualShortMessage() {
        return virtualShortMessage;
    }

    public String getVirtualLongMessage() {
        return virtualLongMessage;
    }

    public String getItemsSubtotal() {
        return itemsSubtotal;
    }

    public String getWarrantiesSubtotal() {
        return warrantiesSubtotal;
    }

    /**
     * Null when there is no coupon; otherwise the coupon's amount string, which may itself be
     * null.
     */
    public String getDiscount() {
        return coupon != null ? coupon.getAmount() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(products);
        dest.writeString(virtualShortMessage);
        dest.writeString(virtualLongMessage);
        dest.writeString(cartTotal);
        dest.writeString(itemsSubtotal);
        dest.writeString(warrantiesSubtotal);
        dest.writeValue(itemsQuantity);
        dest.writeParcelable(coupon, flags);
    }

    public static final Creator<PurchaseCart> CREATOR = new Creator<PurchaseCart>() {
        @Override
        public PurchaseCart createFromParcel(Parcel in) {
            return new PurchaseCart(in);
        }

        @Override
        public PurchaseCart[] newArray(int size) {
            return new PurchaseCart[size];
        }
    };
}
