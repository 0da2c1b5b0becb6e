/*
 * Billing status model that Gson deserializes and that passes between Android components as a
 * Parcelable. All six fields are strings, including the dates and the minimum payment, so any
 * parsing or formatting happens elsewhere. The constructor reads the fields in exactly the order
 * that writeToParcel writes them.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Status implements Parcelable {

    /**
     * The SerializedName annotations map the snake_case JSON keys onto these camelCase fields.
     */
    @SerializedName("next_deadline_date")
    private String nextDeadlineDate;
    @SerializedName("deadline_date")
    private String deadlineDate;
    @SerializedName("due_date")
    private String dueDate;
    @SerializedName("next_due_date")
    private String nextDueDate;
    @SerializedName("minimum_payment")
    private String minimumPayment;
    /**
     * With no annotation, Gson matches this field through its field naming policy, which by
     * default uses the name title.
     */
    private String title;

    protected Status(Parcel in) {
        nextDeadlineDate = in.readString();
        deadlineDate = in.readString();
        dueDate = in.readString();
        nextDueDate = in.readString();
        minimumPayment = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the constructor, because a
        // Parcel stores values by position, with no keys.
        dest.writeString(nextDeadlineDate);
        dest.writeString(deadlineDate);
        dest.writeString(dueDate);
        dest.writeString(nextDueDate);
        dest.writeString(minimumPayment);
        dest.writeString(title);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public String getNextDeadlineDate() {
        return nextDeadlineDate;
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getNextDueDate() {
        return nextDueDate;
    }

    public String getMinimumPayment() {
        return minimumPayment;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
