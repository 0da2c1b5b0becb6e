/*
 * Pairs an option id with its display text and makes the pair Parcelable; the fields are final, so
 * an instance never changes after construction.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a risk question: its id and the text shown to the user.
 */
public class RiskQuestionOption implements Parcelable {

    private final String id;
    private final String description;

    public RiskQuestionOption(String id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Reached only through CREATOR; reads id then description, matching the order writeToParcel
     * uses, so swapping either side would swap the two strings.
     */
    private RiskQuestionOption(Parcel in) {
        id = in.readString();
        description = in.readString();
    }

    public static final Creator<RiskQuestionOption> CREATOR = new Creator<RiskQuestionOption>() {
        @Override
        public RiskQuestionOption createFromParcel(Parcel in) {
            return new RiskQuestionOption(in);
        }

        @Override
        public RiskQuestionOption[] newArray(int size) {
            return new RiskQuestionOption[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
