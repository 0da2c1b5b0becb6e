/*
 * Parcelable model of the product summary shown with the installment options: product image,
 * description and base price, all kept as strings exactly as Gson read them from JSON.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Summary implements Parcelable {

    @SerializedName("product_image") private String productImage;
    private String description;
    @SerializedName("base_price") private String basePrice;

    /**
     * Reads the three strings in the order writeToParcel writes them; a change to one method needs
     * the same change in the other.
     */
    protected Summary(Parcel in) {
        productImage = in.readString();
        description = in.readString();
        basePrice = in.readString();
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productImage);
        dest.writeString(description);
        dest.writeString(basePrice);
    }

    @Nullable
    public String getProductImage() {
        return productImage;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    /**
     * The base price is kept as a String, so no arithmetic or formatting happens here.
     */
    @Nullable
    public String getBasePrice() {
        return basePrice;
    }

}
