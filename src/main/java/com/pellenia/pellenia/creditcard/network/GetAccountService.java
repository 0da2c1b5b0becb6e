/*
 * Contract for fetching the credit-card account for an account id, with failures reported as an
 * ApiError plus a service error type.
 */
package com.pellenia.pellenia.creditcard.network;

import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface GetAccountService extends Stoppable {
    void getAccount(String accountId, ServiceWithErrorCallback<Account, ApiError> callback);
}
