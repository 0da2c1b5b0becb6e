/*
 * Holds a cart's risk questionnaire (a cart id, a lote string, an owner and a list of questions)
 * and carries it between Android components as a Parcelable. Answer progress is worked out on
 * demand from each question's selected option. getAnsweredQuestionsSize counts the answered
 * questions, and getAnswers turns them into RiskAnswer pairs of question id and option id. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class RiskQuestions implements Parcelable {

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * from a Parcel and newArray to size typed arrays.
     */
    public static final Creator<RiskQuestions> CREATOR = new Creator<RiskQuestions>() {
        @Override
        public RiskQuestions createFromParcel(Parcel in) {
            return new RiskQuestions(in);
        }

        @Override
        public RiskQuestions[] newArray(int size) {
            return new RiskQuestions[size];
        }
    };

    private final String cartId;
    private final String lote;
    private final RiskQuestionsOwner owner;
    private final List<RiskQuestion> questions;

    public RiskQuestions(String cartId, RiskQuestionsOwner owner, String lote, List<RiskQuestion> questions) {
        this.cartId = cartId;
        this.owner = owner;
        this.lote = lote;
        this.questions = questions;
    }

    /**
     * Reads cartId, lote, owner and then questions, which is writeToParcel's order. The owner is a
     * nested Parcelable, so it needs its own class's loader to find its CREATOR.
     */
    private RiskQuestions(Parcel in) {
        this.cartId = in.readString();
        this.lote = in.readString();
        this.owner = in.readParcelable(RiskQuestionsOwner.class.getClassLoader());
        this.questions = in.createTypedArrayList(RiskQuestion.CREATOR);
    }

    public String getCartId() {
        return cartId;
    }

    public String getLote() {
        return lote;
    }

    public RiskQuestionsOwner getOwner() {
        return owner;
    }

    public List<RiskQuestion> getQuestions() {
        return questions;
    }

    public int getQuestionsSize() {
        return this.questions.size();
    }

    /**
     * A question counts as answered once its selected option is non-null. For example, three
     * questions with options picked on the first and third give 2.
     */
    public int getAnsweredQuestionsSize() {
        int answeredQuestions = 0;
        for (RiskQuestion question : questions) {
            if (question.getSelectedOption() != null) {
                answeredQuestions++;
            }
        }
        return answeredQuestions;
    }

    /**
     * The function returns a RiskAnswer only for a non-null question that has a selected option,
     * and null otherwise. CollectionUtils.mapToList decides how null results and the false flag
     * are handled.
     */
    public List<RiskAnswer> getAnswers() {
        return CollectionUtils.mapToList(questions, false, new CollectionUtils.Function<RiskQuestion, RiskAnswer>() {
            @Override
            public RiskAnswer apply(RiskQuestion riskQuestion) {
                RiskAnswer answer;
                if (riskQuestion != null && riskQuestion.getSelectedOption() != null) {
                    answer = new RiskAnswer(riskQuestion.getId(), riskQuestion.getSelectedOption().getId());
                    return answer;
                }
                return null;
            }
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cartId);
        dest.writeString(this.lote);
        dest.writeParcelable(this.owner, flags);
        dest.writeTypedList(this.questions);
    }
}
