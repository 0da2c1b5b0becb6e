/*
 * Wraps one round of identity questions so the round can be parcelled as a whole, and picks out
 * the questions that already have a selected option.
 */
package com.pellenia.pellenia.identityValidation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class IdentityValidationQuestions implements Parcelable {

    private final List<IdentityQuestion> questions;

    public IdentityValidationQuestions(List<IdentityQuestion> questions) {
        this.questions = questions;
    }

    public List<IdentityQuestion> getQuestions() {
        return questions;
    }

    /**
     * A question counts as answered exactly when its selected option is non-null. The check runs
     * at call time, so it sees selections made after construction. Example: three questions with
     * selections on the first and third yields those two.
     */
    public List<IdentityQuestion> getAnsweredQuestions() {
        return CollectionUtils.filter(questions, new CollectionUtils.Filter<IdentityQuestion>() {
            @Override
            public boolean apply(IdentityQuestion question) {
                return question.getSelectedOption() != null;
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(questions);
    }

    /**
     * Each question is rebuilt through IdentityQuestion.CREATOR, which also restores its
     * selection.
     */
    private IdentityValidationQuestions(Parcel in) {
        questions = in.createTypedArrayList(IdentityQuestion.CREATOR);
    }

    public static final Parcelable.Creator<IdentityValidationQuestions> CREATOR = new Parcelable.Creator<IdentityValidationQuestions>() {
        @Override
        public IdentityValidationQuestions createFromParcel(Parcel source) {
            return new IdentityValidationQuestions(source);
        }

        @Override
        public IdentityValidationQuestions[] newArray(int size) {
            return new IdentityValidationQuestions[size];
        }
    };
}
