/*
 * Parcelable purchase row with date, description, installments and total, all strings, kept in
 * that order by both the Parcel constructor and writeToParcel. Description and installments pass
 * through StringUtils.safeString. getDescriptionAndInstallments joins them with one space:
 * description X and installments 3/6 give X 3/6.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

public class PurchaseItem implements Parcelable {

    private String date;
    private String description;
    private String installments;
    private String total;

    protected PurchaseItem(Parcel in) {
        date = in.readString();
        description = in.readString();
        installments = in.readString();
        total = in.readString();
    }

    /**
     * CreditCardPurchaseItemsContainer uses this CREATOR to rebuild its items.
     */
    public static final Creator<PurchaseItem> CREATOR = new Creator<PurchaseItem>() {
        @Override
        public PurchaseItem createFromParcel(Parcel in) {
            return new PurchaseItem(in);
        }

        @Override
        public PurchaseItem[] newArray(int size) {
            return new PurchaseItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(installments);
        dest.writeString(total);
    }

    /**
     * Unlike description and installments, date and total are returned raw and may be null.
     */
    public String getDate() {
        return date;
    }

    public String getDescription() {
        return StringUtils.safeString(description);
    }

    public String getInstallments() {
        return StringUtils.safeString(installments);
    }

    public String getDescriptionAndInstallments() {
        return getDescription() + " " + getInstallments();
    }

    public String getTotal() {
        return total;
    }
}
