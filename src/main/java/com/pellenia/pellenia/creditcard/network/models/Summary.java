/*
 * Top-level card summary that bundles the status, purchases and legal sections and carries them as
 * nested Parcelables. The shortcut getters read through status and return null when it is absent,
 * so callers don't have to check status themselves.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Summary implements Parcelable {

    private Status status;
    private PurchasesContainer purchases;
    private Legal legal;

    protected Summary(Parcel in) {
        // Each nested object is read with its own class's loader so that readParcelable can
        // resolve the concrete class, and the order matches writeToParcel.
        status = in.readParcelable(Status.class.getClassLoader());
        purchases = in.readParcelable(PurchasesContainer.class.getClassLoader());
        legal = in.readParcelable(Legal.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts a null section, which the constructor reads back as null.
        dest.writeParcelable(status, flags);
        dest.writeParcelable(purchases, flags);
        dest.writeParcelable(legal, flags);
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };

    public Status getStatus() {
        return status;
    }

    public PurchasesContainer getPurchases() {
        return purchases;
    }

    public Legal getLegal() {
        return legal;
    }

    public String getMinimumPaymentAmount() {
        return status != null ? status.getMinimumPayment() : null;
    }

    public String getDueDate() {
        return status != null ? status.getDueDate() : null;
    }

    public String getNextDeadlineDate() {
        return status != null ? status.getNextDeadlineDate() : null;
    }

    public String getNextDueDate() {
        return status != null ? status.getNextDueDate() : null;
    }
}
