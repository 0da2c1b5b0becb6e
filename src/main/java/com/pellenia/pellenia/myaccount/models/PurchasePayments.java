/*
 * Immutable summary of how a purchase was paid: total amount, surcharge, title and description,
 * plus the list of individual PurchasePayment entries. It is a Parcelable, and the nested payments
 * are written as a typed list and read back with PurchasePayment.CREATOR. One round trip therefore
 * depends on the parcel layouts of both classes. The payments list is handed out through
 * CollectionUtils.safeList instead of directly.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class PurchasePayments implements Parcelable {
    public static final Creator<PurchasePayments> CREATOR = new Creator<PurchasePayments>() {
        @Override
        public PurchasePayments createFromParcel(Parcel in) {
            return new PurchasePayments(in);
        }

        @Override
        public PurchasePayments[] newArray(int size) {
            return new PurchasePayments[size];
        }
    };

    private final String totalAmount;
    private final String surcharge;
    private final String title;
    private final String description;
    private final List<PurchasePayment> payments;

    public PurchasePayments(String totalAmount, String surcharge, String title, String description, List<PurchasePayment> payments) {
        this.totalAmount = totalAmount;
        this.surcharge = surcharge;
        this.title = title;
        this.description = description;
        this.payments = payments;
    }

    /**
     * Reads the four strings in writeToParcel's order, then the payments list;
     * createTypedArrayList rebuilds each element with PurchasePayment.CREATOR.
     */
    private PurchasePayments(Parcel in) {
        totalAmount = in.readString();
        surcharge = in.readString();
        title = in.readString();
        description = in.readString();
        payments = in.createTypedArrayList(PurchasePayment.CREATOR);
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Passes the stored list through CollectionUtils.safeList rather than returning the field
     * itself.
     */
    public List<PurchasePayment> getPayments() {
        return CollectionUtils.safeList(payments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(totalAmount);
        dest.writeString(surcharge);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeTypedList(payments);
    }
}
