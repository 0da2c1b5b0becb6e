/*
 * Pairs a risk question's id with the id of the chosen answer.
 */
package com.pellenia.pellenia.checkout.models;

public class RiskAnswer {

    private final String answerId;
    private final String questionId;

    /**
     * Takes questionId first, even though the fields are declared with the answer first.
     */
    public RiskAnswer(String questionId, String answerId) {
        this.answerId = answerId;
        this.questionId = questionId;
    }

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestionId() {
        return questionId;
    }
}
