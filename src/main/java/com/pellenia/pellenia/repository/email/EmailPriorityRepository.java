/*
 * Stores email addresses under integer priorities and returns the one at the highest priority.
 */
package com.pellenia.pellenia.repository.email;

public interface EmailPriorityRepository {
    void setEmail(String email, int priority);

    String getMaxPriorityEmail();
}
