/*
 * Contract for fetching card data asynchronously: the account call reports failures with a
 * ServiceErrorType and an ApiError, while the summary call uses the simpler RepositoryCallback.
 */
package com.pellenia.pellenia.creditcard.repositories;

import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.creditcard.network.models.Summary;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface CreditCardRepository extends Repository {

    void getAccount(String tm, ServiceWithErrorCallback<Account, ApiError> callback);

    void getSummary(String tm, RepositoryCallback<Summary> callback);
}
