/*
 * Declares the single operation for fetching credit card help content, which is delivered through
 * a RepositoryCallback instead of a return value.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.repositories;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface CreditCardHelpRepository extends Repository {
    void getCreditCardHelp(RepositoryCallback<CreditCardHelp> repositoryCallback);
}
