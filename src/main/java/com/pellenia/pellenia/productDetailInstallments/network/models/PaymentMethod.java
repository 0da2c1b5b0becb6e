/*
 * Parcelable model for one card or payment method in the installments response: name, image URL, a
 * colored message, a detail message, its Entity groups of installment options and additional
 * payment information from the checkout models. Gson fills it; the parcel methods write and read
 * the same seven fields in the same order, nesting Entity and AdditionalPaymentInformation through
 * their own Parcelable code.
 */
package com.pellenia.pellenia.productDetailInstallments.network.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pellenia.pellenia.checkout.models.AdditionalPaymentInformation;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethod implements Parcelable {

    @SerializedName("card_name") private String cardName;
    @SerializedName("card_image_url") private String cardImageUrl;
    private String message;
    @SerializedName("message_color") private String messageColor;
    @SerializedName("detail_message") private String detailMessage;
    private List<Entity> entities;
    @SerializedName("additional_payment_information") private AdditionalPaymentInformation additionalPaymentInformation;

    protected PaymentMethod(Parcel in) {
        cardName = in.readString();
        cardImageUrl = in.readString();
        message = in.readString();
        messageColor = in.readString();
        detailMessage = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel and rebuilds each Entity
        // through Entity.CREATOR.
        entities = in.createTypedArrayList(Entity.CREATOR);
        // Read after the list because writeToParcel writes it last; moving either line would
        // misalign the stream.
        additionalPaymentInformation = in.readParcelable(AdditionalPaymentInformation.class.getClassLoader());
    }

    public static final Creator<PaymentMethod> CREATOR = new Creator<PaymentMethod>() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardName);
        dest.writeString(cardImageUrl);
        dest.writeString(message);
        dest.writeString(messageColor);
        dest.writeString(detailMessage);
        dest.writeTypedList(entities);
        dest.writeParcelable(additionalPaymentInformation, flags);
    }

    @Nullable
    public String getCardName() {
        return cardName;
    }

    @Nullable
    public String getCardImageUrl() {
        return cardImageUrl;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getDetailMessage() {
        return detailMessage;
    }

    @NonNull
    public List<Entity> getEntities() {
        // safeList lets callers iterate the entities without a null check, matching the @NonNull
        // annotation.
        return CollectionUtils.safeList(entities);
    }

    @Nullable
    public AdditionalPaymentInformation getAdditionalPaymentInformation() {
        return additionalPaymentInformation;
    }

    /**
     * Same conversion as Installment.getMessageColor: a color string that StringUtils.isNotEmpty
     * rejects, or one Color.parseColor cannot read (for example "not-a-color"), yields white; a
     * valid one such as "#00FF00" yields that color.
     */
    @ColorInt
    public int getMessageColor() {
        if (!StringUtils.isNotEmpty(messageColor)) {
            return Color.WHITE;
        }

        try {
            return Color.parseColor(messageColor);
        } catch (Exception e) {
            // Not a valid color? Fall back to white
            return Color.WHITE;
        }
    }

}
