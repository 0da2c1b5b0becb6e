/*
 * Bundles the sections of the credit card summary and makes them Parcelable. The constructor and
 * writeToParcel must handle the seven fields in the same order: balance, status, purchases, legal,
 * credit limits, customer support, then payment information.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The credit card account of the me/credit_cards/summary response: balance, status of the current
 * period, purchases, legal text, credit limits, customer support and payment information. Any of
 * them may be null.
 */
public class Account implements Parcelable {

    private Balance balance;
    private Status status;
    private PurchasesContainer purchases;
    private Legal legal;
    /**
     * The SerializedName annotations map snake_case JSON keys onto these camelCase fields for
     * Gson; the other fields use their own names as keys.
     */
    @SerializedName("credit_limits")
    private List<CreditLimit> creditLimits;
    @SerializedName("customer_support")
    private CustomerSupport customerSupport;
    @SerializedName("payment_information")
    private PaymentInformation paymentInformation;

    /**
     * Reads in the order writeToParcel writes. PaymentInformation is not Parcelable, so it travels
     * as its JSON text.
     */
    protected Account(Parcel in) {
        // Each nested Parcelable is read with its own class's loader so it can be instantiated. A
        // null written by writeParcelable is read back as null.
        balance = in.readParcelable(Balance.class.getClassLoader());
        status = in.readParcelable(Status.class.getClassLoader());
        purchases = in.readParcelable(PurchasesContainer.class.getClassLoader());
        legal = in.readParcelable(Legal.class.getClassLoader());
        // This pairs with writeTypedList in writeToParcel. A null list written there is rebuilt as
        // null, not as an empty list.
        creditLimits = in.createTypedArrayList(CreditLimit.CREATOR);
        customerSupport = in.readParcelable(CustomerSupport.class.getClassLoader());
        // A missing PaymentInformation is written as a null string, and Gson's fromJson returns
        // null for it, so its absence survives the round trip.
        paymentInformation = new Gson().fromJson(in.readString(), PaymentInformation.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(balance, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(purchases, flags);
        dest.writeParcelable(legal, flags);
        dest.writeTypedList(creditLimits);
        dest.writeParcelable(customerSupport, flags);
        dest.writeString(paymentInformation != null ? new Gson().toJson(paymentInformation) : null);
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public Balance getBalance() {
        return balance;
    }

    public Status getStatus() {
        return status;
    }

    public PurchasesContainer getPurchases() {
        return purchases;
    }

    public Legal getLegal() {
        return legal;
    }

    public List<CreditLimit> getCreditLimits() {
        return creditLimits;
    }

    public CustomerSupport getCustomerSupport() {
        return customerSupport;
    }

    public PaymentInformation getPaymentInformation() {
        return paymentInformation;
    }
}
