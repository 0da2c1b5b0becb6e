/*
 * Holds one installment plan's amounts and rates as BigDecimal values, its two installment counts,
 * a flag and an optional Summary.Data, and is carried through Parcel inside
 * CartPaymentOptionMethod. Every field except summary is final and there are no setters, so the
 * object does not change after construction. writeToParcel and the Parcel constructor must agree
 * on field order, with description first and summary last. toString lists the same values using
 * explicit argument indexes.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.cart.network.models.Summary;

import java.math.BigDecimal;

public class CartPaymentOptionMethodInstallment implements Parcelable {

    private final BigDecimal billingPrice;
    private final String description;
    private final BigDecimal installmentBasePrice;
    private final BigDecimal installmentSurcharge;
    private final BigDecimal installmentPrice;
    private final BigDecimal tfc;
    private final BigDecimal eapr;
    private final int installments;
    private final int gatewayInstallments;
    private final boolean generalCondition;
    private Summary.Data summary;

    /**
     * Stores every value as passed. No amount is checked or derived here, so installmentPrice is
     * not computed from the base price and surcharge.
     */
    public CartPaymentOptionMethodInstallment(String description,
                                              BigDecimal billingPrice,
                                              BigDecimal installmentBasePrice,
                                              BigDecimal installmentSurcharge,
                                              BigDecimal installmentPrice,
                                              BigDecimal tfc,
                                              BigDecimal eapr,
                                              int installments,
                                              int gatewayInstallments,
                                              boolean generalCondition,
                                              Summary.Data summary) {
        this.description = description;
        this.billingPrice = billingPrice;
        this.installmentBasePrice = installmentBasePrice;
        this.installmentSurcharge = installmentSurcharge;
        this.installmentPrice = installmentPrice;
        this.tfc = tfc;
        this.eapr = eapr;
        this.installments = installments;
        this.gatewayInstallments = gatewayInstallments;
        this.generalCondition = generalCondition;
        this.summary = summary;
    }

    public BigDecimal getBillingPrice() {
        return billingPrice;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getInstallmentBasePrice() {
        return installmentBasePrice;
    }

    public BigDecimal getInstallmentSurcharge() {
        return installmentSurcharge;
    }

    public BigDecimal getInstallmentPrice() {
        return installmentPrice;
    }

    public int getInstallments() {
        return installments;
    }

    public int getGatewayInstallments() {
        return gatewayInstallments;
    }

    public boolean isGeneralCondition() {
        return generalCondition;
    }

    /**
     * Exposes the field tfc under a longer getter name; getInstallmentEapr does the same for eapr.
     */
    public BigDecimal getInstallmentTfc() {
        return tfc;
    }

    public BigDecimal getInstallmentEapr() {
        return eapr;
    }

    private CartPaymentOptionMethodInstallment(Parcel in) {
        description = in.readString();
        // Each BigDecimal goes through readValue and writeValue, which carry it as a Serializable
        // and let a null amount survive the round trip.
        billingPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        installmentBasePrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        installmentSurcharge = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        installmentPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        tfc = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        eapr = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // The two counts are primitive ints, so unlike the amounts they can never be null.
        installments = in.readInt();
        gatewayInstallments = in.readInt();
        generalCondition = in.readByte() != 0;
        summary = in.readParcelable(Summary.Data.class.getClassLoader());
    }

    public static final Creator<CartPaymentOptionMethodInstallment> CREATOR = new Creator<CartPaymentOptionMethodInstallment>() {
        @Override
        public CartPaymentOptionMethodInstallment createFromParcel(Parcel in) {
            return new CartPaymentOptionMethodInstallment(in);
        }

        @Override
        public CartPaymentOptionMethodInstallment[] newArray(int size) {
            return new CartPaymentOptionMethodInstallment[size];
        }
    };

    public Summary.Data getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeValue(billingPrice);
        dest.writeValue(installmentBasePrice);
        dest.writeValue(installmentSurcharge);
        dest.writeValue(installmentPrice);
        dest.writeValue(tfc);
        dest.writeValue(eapr);
        dest.writeInt(installments);
        dest.writeInt(gatewayInstallments);
        dest.writeByte((byte) (generalCondition ? 1 : 0));
        dest.writeParcelable(summary, flags);
    }

    @Override
    public String toString() {
        // Argument indexes let billingPrice, the tenth argument, print in second place: %10$s
        // picks it, while %2$s through %6$s pick installmentBasePrice through eapr. Inserting an
        // argument anywhere but the end shifts the later positions, so the indexes must be updated
        // along with it.
        return String.format("CartPaymentOptionMethodInstallment{description='%1$s', billingPrice='%10$s', installmentBasePrice='%2$s', " +
                "installmentSurcharge='%3$s', installmentPrice='%4$s', tfc='%5$s', eapr='%6$s', installments='%7$d', gatewayInstallments='%8$d', generalCondition='%9$b'}",
                description, installmentBasePrice, installmentSurcharge, installmentPrice, tfc, eapr, installments, gatewayInstallments, generalCondition, billingPrice);
    }
}
