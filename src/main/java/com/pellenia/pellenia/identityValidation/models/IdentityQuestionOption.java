/*
 * An answer choice for an identity question: an id, which is the value sent back as the answer,
 * and the text shown to the user. It is Parcelable so it can travel inside IdentityQuestion.
 */
package com.pellenia.pellenia.identityValidation.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentityQuestionOption implements Parcelable {

    private final String id;
    private final String option;

    public IdentityQuestionOption(String id, String option) {
        this.id = id;
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public String getOption() {
        return option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.option);
    }

    /**
     * Reads id then option, the order writeToParcel writes them; changing one order without the
     * other would swap the two strings.
     */
    private IdentityQuestionOption(Parcel in) {
        this.id = in.readString();
        this.option = in.readString();
    }

    public static final Parcelable.Creator<IdentityQuestionOption> CREATOR = new Parcelable.Creator<IdentityQuestionOption>() {
        @Override
        public IdentityQuestionOption createFromParcel(Parcel source) {
            return new IdentityQuestionOption(source);
        }

        @Override
        public IdentityQuestionOption[] newArray(int size) {
            return new IdentityQuestionOption[size];
        }
    };
}
