/*
 * One purchase line inside an installment, kept as eight strings that Gson fills by their JSON
 * names. Besides parceling, it defines value equality: equals and hashCode cover the same eight
 * fields, and both treat two nulls as matching, so items compare and hash by content rather than
 * identity.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InstallmentItem implements Parcelable {

    @SerializedName("short_date")
    private String date;

    @SerializedName("description")
    private String description;

    @SerializedName("amount")
    private String amount;

    @SerializedName("store")
    private String store;

    @SerializedName("current_installment")
    private String currentInstallment;

    @SerializedName("coupon_number")
    private String couponNumber;

    @SerializedName("internal_code")
    private String internalCode;

    @SerializedName("long_date")
    private String longDate;

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getStore() {
        return store;
    }

    public String getCurrentInstallment() {
        return currentInstallment;
    }

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getInternalCode() {
        return internalCode;
    }

    public String getLongDate() {
        return longDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Package-private, so classes in this package can call it as well as CREATOR; reads the fields
     * in the order writeToParcel writes them.
     */
    InstallmentItem(Parcel in) {
        this.date = in.readString();
        this.description = in.readString();
        this.amount = in.readString();
        this.store = in.readString();
        this.currentInstallment = in.readString();
        this.couponNumber = in.readString();
        this.internalCode = in.readString();
        this.longDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; a Parcel stores values by position only.
        dest.writeString(this.date);
        dest.writeString(this.description);
        dest.writeString(this.amount);
        dest.writeString(this.store);
        dest.writeString(this.currentInstallment);
        dest.writeString(this.couponNumber);
        dest.writeString(this.internalCode);
        dest.writeString(this.longDate);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31, counting null as 0; for example an item
        // whose only non-null field is longDate hashes to longDate.hashCode(), since every earlier
        // step multiplies 0 by 31 and adds 0.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (store != null ? store.hashCode() : 0);
        result = 31 * result + (currentInstallment != null ? currentInstallment.hashCode() : 0);
        result = 31 * result + (couponNumber != null ? couponNumber.hashCode() : 0);
        result = 31 * result + (internalCode != null ? internalCode.hashCode() : 0);
        result = 31 * result + (longDate != null ? longDate.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // InstallmentItem.
        if (o == null || getClass() != o.getClass()) return false;
        InstallmentItem that = (InstallmentItem) o;
        // Covers exactly the fields hashCode uses, so equal items always produce equal hash codes.
        return fieldEquals(date, that.date)
                && fieldEquals(description, that.description)
                && fieldEquals(amount, that.amount)
                && fieldEquals(store, that.store)
                && fieldEquals(currentInstallment, that.currentInstallment)
                && fieldEquals(couponNumber, that.couponNumber)
                && fieldEquals(internalCode, that.internalCode)
                && fieldEquals(longDate, that.longDate);
    }

    /**
     * Two nulls are equal, a null and a non-null are not; when a is non-null, equals already
     * returns false for a null b.
     */
    private static boolean fieldEquals(String a, String b) {
        return a != null ? a.equals(b) : b == null;
    }

    public static final Creator<InstallmentItem> CREATOR = new Creator<InstallmentItem>() {
        @Override
        public InstallmentItem createFromParcel(Parcel source) {
            return new InstallmentItem(source);
        }

        @Override
        public InstallmentItem[] newArray(int size) {
            return new InstallmentItem[size];
        }
    };
}
