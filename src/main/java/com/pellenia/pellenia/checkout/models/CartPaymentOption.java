/*
 * Models one card offered at checkout together with the payment methods that can be used with it,
 * and moves the whole tree between Android components through Parcel. The card's id, name, image
 * URL and rate-validation flag are packed into the nested Card, and the outer getters read Card's
 * private fields directly instead of calling its getters. Each method in the list is parceled
 * through CartPaymentOptionMethod.CREATOR, so writing an option also writes its methods and, in
 * turn, their installments. writeToParcel and the Parcel constructor must list fields in the same
 * order, because Parcel stores values by position, not by name.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CartPaymentOption implements Parcelable {

    /**
     * Parcel readers use this to rebuild instances. createFromParcel hands the parcel to the
     * private constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<CartPaymentOption> CREATOR = new Creator<CartPaymentOption>() {
        @Override
        public CartPaymentOption createFromParcel(Parcel source) {
            return new CartPaymentOption(source);
        }

        @Override
        public CartPaymentOption[] newArray(int size) {
            return new CartPaymentOption[size];
        }
    };

    private final List<CartPaymentOptionMethod> methods;
    private final Card card;
    private final Message message;
    private CustomerData customerData;
    private AdditionalPaymentInformation additionalPaymentInformation;
    private PaymentMethodInvalidReason invalidReason;
    private String description;

    /**
     * Takes the card's four values separately and wraps them in a new Card, so callers never build
     * a Card themselves. The list and the other objects are stored as given, without copying.
     */
    public CartPaymentOption(String cardId,
                             String cardName,
                             boolean shouldValidateRate,
                             String cardImageUrl,
                             List<CartPaymentOptionMethod> methods,
                             Message message,
                             CustomerData customerData,
                             AdditionalPaymentInformation additionalPaymentInformation,
                             PaymentMethodInvalidReason invalidReason,
                             String description) {
        this.card = new Card(cardId, cardName, cardImageUrl, shouldValidateRate);
        this.methods = methods;
        this.message = message;
        this.customerData = customerData;
        this.additionalPaymentInformation = additionalPaymentInformation;
        this.invalidReason = invalidReason;
        this.description = description;
    }

    /**
     * Reads back in exactly the order of writeToParcel: card, methods, message, customer data,
     * additional information, invalid reason, description. Reordering either side shifts every
     * later read onto the wrong bytes.
     */
    private CartPaymentOption(Parcel in) {
        card = in.readParcelable(Card.class.getClassLoader());
        methods = in.createTypedArrayList(CartPaymentOptionMethod.CREATOR);
        message = in.readParcelable(Message.class.getClassLoader());
        customerData = in.readParcelable(CustomerData.class.getClassLoader());
        additionalPaymentInformation = in.readParcelable(AdditionalPaymentInformation.class.getClassLoader());
        invalidReason = in.readParcelable(PaymentMethodInvalidReason.class.getClassLoader());
        description = in.readString();
    }

    public List<CartPaymentOptionMethod> getMethods() {
        return methods;
    }

    /**
     * True only for exactly one method; zero or several give false. methods must be non-null here,
     * since size() is called without a check.
     */
    public boolean hasSinglePaymentOptionMethod() {
        return methods.size() == 1;
    }

    public Card getCard() {
        return card;
    }

    public Message getMessage() {
        return message;
    }

    public String getCardId() {
        return card.cardId;
    }

    public String getCardName() {
        return card.cardName;
    }

    public CustomerData getCustomerData() {
        return customerData;
    }

    public boolean shouldValidateRate() {
        return card.shouldValidateRate;
    }

    public AdditionalPaymentInformation getAdditionalPaymentInformation() {
        return additionalPaymentInformation;
    }

    public PaymentMethodInvalidReason getInvalidReason() {
        return invalidReason;
    }

    /**
     * A missing invalid reason yields false rather than an exception, so an option with no reason
     * is treated as not pickup-only.
     */
    public boolean isPickupOnlyInvalidReasonType() {
        return invalidReason != null && invalidReason.isPickupOnlyType();
    }

    public String getDescription() {
        return description;
    }

    public String getCardImageUrl() { return card.cardImageUrl; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Card, message and the other nested objects go through writeParcelable, which records
        // their class so readParcelable can find the matching CREATOR with the class loader passed
        // to it.
        dest.writeParcelable(card, flags);
        // writeTypedList writes the elements without class names; the reader supplies
        // CartPaymentOptionMethod.CREATOR to rebuild each one.
        dest.writeTypedList(methods);
        dest.writeParcelable(message, flags);
        dest.writeParcelable(customerData, flags);
        dest.writeParcelable(additionalPaymentInformation, flags);
        dest.writeParcelable(invalidReason, flags);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Card implements Parcelable {

        private final String cardId;
        private final String cardName;
        private final String cardImageUrl;
        private final boolean shouldValidateRate;

        public Card(String cardId, String cardName, String cardImageUrl, boolean shouldValidateRate) {
            this.cardId = cardId;
            this.cardName = cardName;
            this.cardImageUrl = cardImageUrl;
            this.shouldValidateRate = shouldValidateRate;
        }

        protected Card(Parcel in) {
            cardId = in.readString();
            cardName = in.readString();
            cardImageUrl = in.readString();
            // The flag is stored as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            shouldValidateRate = in.readByte() != 0;
        }

        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardId);
            dest.writeString(cardName);
            dest.writeString(cardImageUrl);
            dest.writeByte((byte) (shouldValidateRate ? 1 : 0));
        }

        public String getCardName() {
            return cardName;
        }

        public String getCardImageUrl() { return cardImageUrl; }

        public boolean shouldValidateRate() {
            return shouldValidateRate;
        }

        @Override
        public String toString() {
            // shouldValidateRate is left out of the text; only the id, name and image URL appear.
            return String.format("CartPaymentOption.Card{cardId='%s',cardName='%s',cardImageUrl='%s'}", cardId, cardName, cardImageUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
