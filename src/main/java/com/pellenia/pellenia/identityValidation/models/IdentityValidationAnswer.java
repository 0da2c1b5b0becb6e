/*
 * Result of submitting answers: whether the identity was confirmed, whether the user is blocked,
 * and any follow-up questions for the next round. hasMoreQuestions only reports whether that
 * follow-up list has entries.
 */
package com.pellenia.pellenia.identityValidation.models;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class IdentityValidationAnswer {

    private final boolean valid;
    private final boolean blocked;
    private final List<IdentityQuestion> questions;


    public IdentityValidationAnswer(boolean valid, boolean blocked, List<IdentityQuestion> questions) {
        this.valid = valid;
        this.blocked = blocked;
        this.questions = questions;
    }

    public boolean isValidated() {
        return valid;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean hasMoreQuestions() {
        return CollectionUtils.isNotEmpty(questions);
    }

    public List<IdentityQuestion> getQuestions() {
        return questions;
    }
}
