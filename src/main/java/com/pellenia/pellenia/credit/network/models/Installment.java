/*
 * The current installment summary, holding due date, deadline, total and the list of purchase
 * items, parsed by Gson and passed between Android components as a Parcelable. Items are parceled
 * as a typed list through InstallmentItem.CREATOR, and the list may be null after parsing, which
 * hasItems accounts for.
 */
package com.pellenia.pellenia.credit.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Installment implements Parcelable {

    @SerializedName("due_date")
    private String dueDate;

    @SerializedName("deadline")
    private String deadline;

    @SerializedName("total")
    private String totalAmount;

    @SerializedName("items")
    private List<InstallmentItem> items;

    public String getDueDate() {
        return dueDate;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * True only for a non-null list with at least one entry; null and empty both give false.
     */
    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    public List<InstallmentItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    /**
     * Used by PelleniaCredit.getInstallment to build an all-null placeholder when the response has
     * no installment part.
     */
    public Installment() {
    }

    private Installment(Parcel in) {
        this.dueDate = in.readString();
        this.deadline = in.readString();
        this.totalAmount = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null items
        // list stays null after the round trip.
        this.items = in.createTypedArrayList(InstallmentItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dueDate);
        dest.writeString(this.deadline);
        dest.writeString(this.totalAmount);
        // Must stay the last write, matching the last read in the Parcel constructor.
        dest.writeTypedList(this.items);
    }

    public static final Creator<Installment> CREATOR = new Creator<Installment>() {
        @Override
        public Installment createFromParcel(Parcel source) {
            return new Installment(source);
        }

        @Override
        public Installment[] newArray(int size) {
            return new Installment[size];
        }
    };
}
