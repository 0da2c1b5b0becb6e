/*
 * Extends SimplePrice with the wishlist price texts and a price-cut expiry flag, read from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay mirror images: superclass fields first, then the two description strings,
 * then the flag as one byte. Adding a field to one side without the other would shift every later
 * read.
 */
package com.pellenia.pellenia.wishlist.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.products.network.models.SimplePrice;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class WishlistPrice extends SimplePrice {
    @SerializedName("add_to_wishlist_price_description")
    private String addToWishlistPriceDescription;
    @SerializedName("add_to_wishlist_price_cut_description")
    private String addToWishlistPriceCutDescription;
    @SerializedName("add_to_wishlist_price_cut_expired")
    private boolean addToWishlistPriceCutExpired;

    public WishlistPrice(BigDecimal listPrice) {
        super(listPrice);
    }

    public String getAddToWishlistPriceDescription() {
        return addToWishlistPriceDescription;
    }

    public String getAddToWishlistPriceCutDescription() {
        return addToWishlistPriceCutDescription;
    }

    public boolean isAddToWishlistPriceCutExpired() {
        return addToWishlistPriceCutExpired;
    }

    protected WishlistPrice(Parcel in) {
        super(in);
        addToWishlistPriceDescription = in.readString();
        addToWishlistPriceCutDescription = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        addToWishlistPriceCutExpired = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(addToWishlistPriceDescription);
        dest.writeString(addToWishlistPriceCutDescription);
        dest.writeByte((byte) (addToWishlistPriceCutExpired ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; it routes to the protected Parcel
     * constructor so the read order lives in one place.
     */
    public static final Parcelable.Creator<WishlistPrice> CREATOR = new Parcelable.Creator<WishlistPrice>() {
        @Override
        public WishlistPrice createFromParcel(Parcel in) {
            return new WishlistPrice(in);
        }

        @Override
        public WishlistPrice[] newArray(int size) {
            return new WishlistPrice[size];
        }
    };
}
