/*
 * Parcelable holder for the person a risk questionnaire belongs to: a name, a document and a
 * gender string. It exposes no getters, so its values travel only as Parcel data.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RiskQuestionsOwner implements Parcelable {

    public static final Creator<RiskQuestionsOwner> CREATOR = new Creator<RiskQuestionsOwner>() {
        @Override
        public RiskQuestionsOwner createFromParcel(Parcel in) {
            return new RiskQuestionsOwner(in);
        }

        @Override
        public RiskQuestionsOwner[] newArray(int size) {
            return new RiskQuestionsOwner[size];
        }
    };

    private final String name;
    private final String document;
    private final String gender;

    public RiskQuestionsOwner(String name, String document, String gender) {
        this.name = name;
        this.document = document;
        this.gender = gender;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. Because all three are
     * Strings, reordering either side would not fail but would silently swap fields on restore.
     */
    protected RiskQuestionsOwner(Parcel in) {
        this.name = in.readString();
        this.document = in.readString();
        this.gender = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.document);
        dest.writeString(this.gender);
    }
}
