/*
 * Immutable record of one payment within a purchase: method type, name and title, installment
 * text, count and amount, and the amount paid. It moves between Android components as a
 * Parcelable. CREATOR rebuilds it through the private Parcel constructor, which reads the fields
 * in exactly the order writeToParcel writes them. The method type has no getter and is read only
 * by isCash, to tell cash payments apart.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchasePayment implements Parcelable {
    public static final Creator<PurchasePayment> CREATOR = new Creator<PurchasePayment>() {
        @Override
        public PurchasePayment createFromParcel(Parcel in) {
            return new PurchasePayment(in);
        }

        @Override
        public PurchasePayment[] newArray(int size) {
            return new PurchasePayment[size];
        }
    };

    private final String paymentMethodType;
    private final String paymentMethodName;
    private final String paymentMethodTitle;
    private final String installmentDescription;
    /**
     * Boxed so that a missing installment count stays null; it is parcelled with writeValue and
     * readValue rather than writeInt, so null survives the round trip.
     */
    private final Integer installments;
    private final String installmentAmount;
    private final String paymentAmount;

    public PurchasePayment(String paymentMethodType, String paymentMethodName, String paymentMethodTitle, String installmentDescription, Integer installments, String installmentAmount, String paymentAmount) {
        this.paymentMethodType = paymentMethodType;
        this.paymentMethodName = paymentMethodName;
        this.paymentMethodTitle = paymentMethodTitle;
        this.installmentDescription = installmentDescription;
        this.installments = installments;
        this.installmentAmount = installmentAmount;
        this.paymentAmount = paymentAmount;
    }

    /**
     * Field order here must match writeToParcel one for one; installments is fifth, between
     * installmentDescription and installmentAmount.
     */
    private PurchasePayment(Parcel in) {
        paymentMethodType = in.readString();
        paymentMethodName = in.readString();
        paymentMethodTitle = in.readString();
        installmentDescription = in.readString();
        installments = (Integer) in.readValue(Integer.class.getClassLoader());
        installmentAmount = in.readString();
        paymentAmount = in.readString();
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentMethodTitle() {
        return paymentMethodTitle;
    }

    public String getInstallmentDescription() {
        return installmentDescription;
    }

    public Integer getInstallments() {
        return installments;
    }

    public String getInstallmentAmount() {
        return installmentAmount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodType);
        dest.writeString(paymentMethodName);
        dest.writeString(paymentMethodTitle);
        dest.writeString(installmentDescription);
        dest.writeValue(installments);
        dest.writeString(installmentAmount);
        dest.writeString(paymentAmount);
    }

    /**
     * True only when the type equals "EFECTIVO" ignoring case, so "efectivo" also matches; a null
     * type gives false because equalsIgnoreCase on the constant returns false for null.
     */
    public boolean isCash() {
        return "EFECTIVO".equalsIgnoreCase(paymentMethodType);
    }
}
