/*
 * Describes one payment method for a card, holding its id, name and bank in a nested Description,
 * plus the installment plans on offer and a merchant string. The merchant string drives the type
 * checks: isNoCreditCard compares the whole string, while isDecidir and hasFraudDetection search
 * inside it, and isCreditCard is simply the negation of isNoCreditCard. Instances travel inside
 * CartPaymentOption's parcel, and each installment in turn is parceled through
 * CartPaymentOptionMethodInstallment.CREATOR.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class CartPaymentOptionMethod implements Parcelable {

    /**
     * NO_CREDIT_CARD must match the whole merchant string, while the other two markers are looked
     * for inside it.
     */
    private static final String NO_CREDIT_CARD = "NO_CREDIT_CARD";
    private static final String CREDIT_CARD_DECIDIR = "CREDIT_CARD_DECIDIR";
    private static final String FRAUD_DETECTION_SUFFIX = "FRAUD_DETECTION";

    public static final Creator<CartPaymentOptionMethod> CREATOR = new Creator<CartPaymentOptionMethod>() {
        @Override
        public CartPaymentOptionMethod createFromParcel(Parcel in) {
            return new CartPaymentOptionMethod(in);
        }

        @Override
        public CartPaymentOptionMethod[] newArray(int size) {
            return new CartPaymentOptionMethod[size];
        }
    };

    private final Description description;
    private final List<CartPaymentOptionMethodInstallment> installments;
    private final String merchant;
    private final boolean cardSummaryAddressRequired;
    private final String promotionDescription;
    private PaymentMethodInvalidReason paymentMethodInvalidReason;

    /**
     * id, name and bankName are gathered into a new Description, and the getters for them read its
     * fields directly.
     */
    public CartPaymentOptionMethod(Long id,
                                   String name,
                                   String bankName,
                                   List<CartPaymentOptionMethodInstallment> installments,
                                   String merchant,
                                   boolean cardSummaryAddressRequired,
                                   String promotionDescription,
                                   PaymentMethodInvalidReason paymentMethodInvalidReason) {
        this.description = new Description(id, name, bankName);
        this.installments = installments;
        this.merchant = merchant;
        this.cardSummaryAddressRequired = cardSummaryAddressRequired;
        this.promotionDescription = promotionDescription;
        this.paymentMethodInvalidReason = paymentMethodInvalidReason;
    }

    /**
     * Field order here must mirror writeToParcel: description, installments, merchant, address
     * flag, promotion text, invalid reason.
     */
    protected CartPaymentOptionMethod(Parcel in) {
        description = in.readParcelable(Description.class.getClassLoader());
        installments = in.createTypedArrayList(CartPaymentOptionMethodInstallment.CREATOR);
        merchant = in.readString();
        cardSummaryAddressRequired = in.readByte() != 0;
        promotionDescription = in.readString();
        paymentMethodInvalidReason = in.readParcelable(PaymentMethodInvalidReason.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(description, flags);
        dest.writeTypedList(installments);
        dest.writeString(merchant);
        dest.writeByte((byte) (cardSummaryAddressRequired ? 1 : 0));
        dest.writeString(promotionDescription);
        dest.writeParcelable(paymentMethodInvalidReason, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Long getId() {
        return description.id;
    }

    public String getBankName() {
        return description.bankName;
    }

    public String getName() {
        return description.name;
    }

    public PaymentMethodInvalidReason getPaymentMethodInvalidReason() { return paymentMethodInvalidReason; }

    public List<CartPaymentOptionMethodInstallment> getInstallments() {
        return installments;
    }

    /**
     * True only for exactly one installment. installments must be non-null, because size() is
     * called without a check.
     */
    public boolean hasSingleOptionMethodInstallment() {
        return installments.size() == 1;
    }

    /**
     * equalsIgnoreCase is called on the constant, so a null merchant gives false instead of
     * throwing. For example, merchant "no_credit_card" gives true here, and isCreditCard then
     * gives false.
     */
    public boolean isNoCreditCard() {
        return NO_CREDIT_CARD.equalsIgnoreCase(merchant);
    }

    public boolean isDecidir() {
        // The null check runs first so StringUtils.containsIgnoreCase never receives a null
        // merchant; a null merchant yields false.
        return merchant != null && StringUtils.containsIgnoreCase(merchant, CREDIT_CARD_DECIDIR);
    }

    public boolean hasFraudDetection() {
        return merchant != null && StringUtils.containsIgnoreCase(merchant, FRAUD_DETECTION_SUFFIX);
    }

    /**
     * Anything that is not exactly the NO_CREDIT_CARD marker counts as a credit card, including a
     * null or unrecognised merchant.
     */
    public boolean isCreditCard() {
        return !isNoCreditCard();
    }

    public boolean isCardSummaryAddressRequired() {
        return cardSummaryAddressRequired;
    }

    public String getPromotionDescription() {
        return promotionDescription;
    }

    public static class Description implements Parcelable {

        private final Long id;
        private final String name;
        private final String bankName;

        public Description(Long id, String name, String bankName) {
            this.id = id;
            this.name = name;
            this.bankName = bankName;
        }

        private Description(Parcel in) {
            // The id is a boxed Long that may be null, so it goes through readValue and
            // writeValue; writeLong takes a primitive and could not carry a null.
            id = (Long) in.readValue(Long.class.getClassLoader());
            name = in.readString();
            bankName = in.readString();
        }

        public static final Creator<Description> CREATOR = new Creator<Description>() {
            @Override
            public Description createFromParcel(Parcel in) {
                return new Description(in);
            }

            @Override
            public Description[] newArray(int size) {
                return new Description[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(id);
            dest.writeString(name);
            dest.writeString(bankName);
        }

        public String getName() {
            return name;
        }

        public String getBankName() {
            return bankName;
        }

        public Long getId() {
            return id;
        }

        @Override
        public String toString() {
            // %d formats the Long id, and a null id prints as "null".
            return String.format("CartPaymentOptionMethod.Description{id='%d',name='%s',bankName='%s'}", id, name, bankName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
