/*
 * Holds the poll questions and sale id; saleId is a Long, so it can be null.
 */
package com.pellenia.pellenia.checkout.network.models;

import com.pellenia.pellenia.poll.network.models.PollQuestion;

import java.util.List;

public class ThanksConfig {

    private List<PollQuestion> pollQuestions;
    private Long saleId;

    public List<PollQuestion> getPollQuestions() {
        return pollQuestions;
    }

    public Long getSaleId() {
        return saleId;
    }
}
