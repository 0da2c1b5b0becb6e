/*
 * A question with its fixed list of answer options and the option the user picked, which is its
 * only mutable state. It is Parcelable so a question and its current selection can be passed
 * between screens. The options list is stored and returned as given, not copied.
 */
package com.pellenia.pellenia.identityValidation.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IdentityQuestion implements Parcelable {

    private final String id;
    private final String question;
    private final List<IdentityQuestionOption> options;

    /**
     * Null until setSelectedOption is called; getAnsweredQuestions in IdentityValidationQuestions
     * treats null as unanswered.
     */
    private IdentityQuestionOption selectedOption;

    public IdentityQuestion(String id, String question, List<IdentityQuestionOption> options) {
        this.id = id;
        this.question = question;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<IdentityQuestionOption> getOptions() {
        return options;
    }

    public IdentityQuestionOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(IdentityQuestionOption selection) {
        selectedOption = selection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.question);
        dest.writeTypedList(options);
        dest.writeParcelable(this.selectedOption, flags);
    }

    private IdentityQuestion(Parcel in) {
        this.id = in.readString();
        this.question = in.readString();
        this.options = in.createTypedArrayList(IdentityQuestionOption.CREATOR);
        // The selection is unparcelled as its own new instance, so after a round trip it is no
        // longer the same object as any entry of options and has to be matched by id.
        this.selectedOption = in.readParcelable(IdentityQuestionOption.class.getClassLoader());
    }

    public static final Parcelable.Creator<IdentityQuestion> CREATOR = new Parcelable.Creator<IdentityQuestion>() {
        @Override
        public IdentityQuestion createFromParcel(Parcel source) {
            return new IdentityQuestion(source);
        }

        @Override
        public IdentityQuestion[] newArray(int size) {
            return new IdentityQuestion[size];
        }
    };
}
