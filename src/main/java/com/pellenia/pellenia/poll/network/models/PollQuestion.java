/*
 * Holds one poll question as received from the server, plus the answer the user enters, and
 * carries both between Android components as a Parcelable. The question text is stored as raw HTML
 * and converted to a Spanned on each read. The type drives both the filtering in the GET service
 * and the answer validation here.
 */
package com.pellenia.pellenia.poll.network.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.utils.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PollQuestion implements Parcelable {

    public static final String POINTS = "POINTS";

    public static final String OPINION = "OPINION";

    private String id;

    private String type;

    private String question;

    private String answer;

    public String getQuestionType() {
        return type;
    }

    public Spanned getQuestion() {
        return Html.fromHtml(question);
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }


    // points questions need an answer, other types are always valid
    public boolean isValidAnswer() {
        // The check ignores case, so a lowercase points question with an empty answer is invalid,
        // while an opinion question with no answer is valid.
        return !POINTS.equalsIgnoreCase(getQuestionType()) || !StringUtils.isEmpty(answer);
    }


    @Override
    public String toString() {
        // The answer is left out of this text, so logs show the question as served, not the user's
        // reply.
        return "PollQuestion{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", question='" + question + '\'' +
                '}';
    }


    // for parcelable


    protected PollQuestion(Parcel in) {
        // Fields must be read in the exact order writeToParcel writes them, because swapping any
        // two would assign values to the wrong fields.
        id = in.readString();
        type = in.readString();
        question = in.readString();
        answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(question);
        dest.writeString(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PollQuestion> CREATOR = new Parcelable.Creator<PollQuestion>() {
        @Override
        public PollQuestion createFromParcel(Parcel in) {
            return new PollQuestion(in);
        }

        @Override
        public PollQuestion[] newArray(int size) {
            return new PollQuestion[size];
        }
    };


    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionType {
    }
}
