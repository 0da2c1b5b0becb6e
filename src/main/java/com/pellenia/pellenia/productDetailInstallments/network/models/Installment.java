/*
 * Parcelable model for one installment option, filled by Gson from JSON: ready-made text for
 * amount, surcharge, price, discount and total, plus a message whose color arrives as a string.
 * Strings are returned as received; only the color is converted, into an Android color int with
 * white as the fallback.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class Installment implements Parcelable {

    private String title;
    @SerializedName("amount_description") private String amountDescription;
    @SerializedName("surcharge_description") private String surchargeDescription;
    @SerializedName("price_description") private String priceDescription;
    /**
     * Raw color text for the message; it is read only through getMessageColor, which converts it.
     */
    private String message;
    @SerializedName("message_color") private String messageColor;
    @SerializedName("discount_description") private String discountDescription;
    @SerializedName("total_price_description") private String totalPriceDescription;

    /**
     * Read order mirrors writeToParcel field by field; the eight strings carry no tags, so adding
     * a field means adding it at the same position in both methods.
     */
    protected Installment(Parcel in) {
        title = in.readString();
        amountDescription = in.readString();
        surchargeDescription = in.readString();
        priceDescription = in.readString();
        message = in.readString();
        messageColor = in.readString();
        discountDescription = in.readString();
        totalPriceDescription = in.readString();
    }

    public static final Creator<Installment> CREATOR = new Creator<Installment>() {
        @Override
        public Installment createFromParcel(Parcel in) {
            return new Installment(in);
        }

        @Override
        public Installment[] newArray(int size) {
            return new Installment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(amountDescription);
        dest.writeString(surchargeDescription);
        dest.writeString(priceDescription);
        dest.writeString(message);
        dest.writeString(messageColor);
        dest.writeString(discountDescription);
        dest.writeString(totalPriceDescription);
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getAmountDescription() {
        return amountDescription;
    }

    @Nullable
    public String getSurchargeDescription() {
        return surchargeDescription;
    }

    @Nullable
    public String getPriceDescription() {
        return priceDescription;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    /**
     * Returns white when StringUtils.isNotEmpty rejects the color string, otherwise lets
     * Color.parseColor decode it, so for example "#FF0000" gives opaque red.
     */
    @ColorInt
    public int getMessageColor() {
        if (!StringUtils.isNotEmpty(messageColor)) {
            return Color.WHITE;
        }

        // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
        // "reddish"; the catch turns that into white so a bad value does not reach the caller as
        // an exception.
        try {
            return Color.parseColor(messageColor);
        } catch (Exception e) {
            // Not a valid color? Fall back to white
            return Color.WHITE;
        }
    }

    @Nullable
    public String getDiscountDescription() {
        return discountDescription;
    }

    @Nullable
    public String getTotalPriceDescription() {
        return totalPriceDescription;
    }

}
