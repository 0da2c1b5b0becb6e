package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.StringUtils;

/**
 * A product question with its answer. No public constructor: instances come from JSON or a parcel.
 */
public class Faq implements Parcelable {
    private String question;
    private String answer;

    protected Faq(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    public static final Creator<Faq> CREATOR = new Creator<Faq>() {
        @Override
        public Faq createFromParcel(Parcel in) {
            return new Faq(in);
        }

        @Override
        public Faq[] newArray(int size) {
            return new Faq[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean hasQuestionAndAnswer() {
        return StringUtils.isNotEmpty(question) && StringUtils.isNotEmpty(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }
}
