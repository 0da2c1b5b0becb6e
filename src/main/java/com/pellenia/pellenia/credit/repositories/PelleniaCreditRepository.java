/*
 * Fetches the user's PelleniaCredit through a service built by the factory and turns the result
 * into GetPelleniaCreditCallback calls. Each load ends the request from the previous load and
 * keeps the new service in one field, which stop() also ends. Failures are checked against the
 * error's flags in a fixed order. Only when none of them match does the callback receive
 * onFailure, with a RepositoryErrorType mapped from the service error type.
 */
package com.pellenia.pellenia.credit.repositories;

import com.pellenia.pellenia.credit.network.PelleniaCreditServiceFactory;
import com.pellenia.pellenia.credit.network.GetPelleniaCreditInfoService;
import com.pellenia.pellenia.credit.network.models.PelleniaCredit;
import com.pellenia.pellenia.credit.network.models.GetCreditApiError;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.SignInRequiredServiceWithErrorCallback;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryErrorType;

public class PelleniaCreditRepository extends AbstractRepository implements Repository {

    private final PelleniaCreditServiceFactory factory;
    private final UserSignCredentialsRepository credentialsRepository;
    /**
     * Service of the most recent load, replaced on every call to loadPelleniaCredit and null
     * before the first call.
     */
    private GetPelleniaCreditInfoService getPelleniaCreditInfoService;

    public PelleniaCreditRepository(PelleniaCreditServiceFactory factory, UserSignCredentialsRepository credentialsRepository) {
        this.factory = factory;
        this.credentialsRepository = credentialsRepository;
    }

    public void loadPelleniaCredit(final GetPelleniaCreditCallback callback) {
        // Ends the request from any earlier load before the field that tracks it is overwritten.
        safeStop(getPelleniaCreditInfoService);

        getPelleniaCreditInfoService = factory.createGetPelleniaCreditInfoService();
        // Each override calls super first so the base callback, which was given the credentials
        // repository, handles the result before it is forwarded.
        getPelleniaCreditInfoService.getCreditInfo(new SignInRequiredServiceWithErrorCallback<PelleniaCredit, GetCreditApiError>(credentialsRepository) {

            @Override
            public void onSuccess(PelleniaCredit credit) {
                super.onSuccess(credit);
                callback.onSuccess(credit);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, GetCreditApiError error) {
                super.onFailure(errorType, error);

                // The first flag that matches wins: an error marked both not validated and blocked
                // reaches only onValidateIdentity.
                if (error.isIdentityNotValidated()) {
                    callback.onValidateIdentity();
                } else if (error.isIdentityBlocked()) {
                    callback.onIdentityIsBlocked();
                } else if (error.hasNoPelleniaCredit()) {
                    callback.onHasNoPelleniaCredit();
                } else if (error.isCreditInfoNotAvailable()) {
                    callback.onCreditInfoNotAvailable();
                } else {
                    // None of the specific cases applied, so the service error type is mapped to a
                    // repository error and passed along with the error's reason.
                    RepositoryErrorType repositoryErrorType = RepositoryErrorType.from(errorType);
                    callback.onFailure(repositoryErrorType, error.getReason());
                }

            }
        });
    }

    @Override
    public void stop() {
        safeStop(getPelleniaCreditInfoService);
    }

}
