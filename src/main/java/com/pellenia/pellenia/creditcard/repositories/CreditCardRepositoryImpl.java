/*
 * Implements the card repository by creating a fresh network service from the factory for each
 * request. Each request first stops the previous service of the same kind and keeps the new one in
 * a field, so each instance tracks at most one account request and one summary request, and stop()
 * can halt both. Account results pass through a sign-in-aware callback, built on the credentials
 * repository, before they reach the caller.
 */
package com.pellenia.pellenia.creditcard.repositories;

import com.pellenia.pellenia.creditcard.network.CreditCardServicesFactory;
import com.pellenia.pellenia.creditcard.network.GetAccountService;
import com.pellenia.pellenia.creditcard.network.GetSummaryService;
import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.creditcard.network.models.Summary;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.SignInRequiredServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class CreditCardRepositoryImpl extends AbstractRepository implements CreditCardRepository {

    private final CreditCardServicesFactory factory;
    private final UserSignCredentialsRepository credentialsRepository;
    private GetAccountService getAccountService;
    private GetSummaryService getSummaryService;

    public CreditCardRepositoryImpl(UserSignCredentialsRepository credentialsRepository, CreditCardServicesFactory factory) {
        this.factory = factory;
        this.credentialsRepository = credentialsRepository;
    }

    @Override
    public void getAccount(String tm, final ServiceWithErrorCallback<Account, ApiError> callback) {
        safeStop(getAccountService);
        getAccountService = factory.createGetAccountService();
        // The super calls let the base callback see each result first, and the caller's callback
        // runs after it.
        getAccountService.getAccount(tm, new SignInRequiredServiceWithErrorCallback<Account, ApiError>(credentialsRepository) {
            @Override
            public void onSuccess(Account account) {
                super.onSuccess(account);
                callback.onSuccess(account);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, ApiError error) {
                super.onFailure(errorType, error);
                callback.onFailure(errorType, error);
            }
        });
    }

    @Override
    public void getSummary(String cardId, RepositoryCallback<Summary> callback) {
        safeStop(getSummaryService);
        getSummaryService = factory.createGetSummaryService();
        // The caller's callback is passed through wrapRepositoryCallback instead of being handed
        // to the service directly.
        getSummaryService.getSummary(cardId, wrapRepositoryCallback(callback));
    }

    @Override
    public void stop() {
        // Both fields stay null until their first request, and safeStop receives them as they are.
        safeStop(getAccountService);
        safeStop(getSummaryService);
    }
}
