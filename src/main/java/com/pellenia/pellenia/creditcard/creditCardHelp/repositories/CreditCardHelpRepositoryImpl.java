/*
 * Fetches credit card help content by building a new service from the injected factory for every
 * request and handing it the caller's callback, wrapped by the base class.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.repositories;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.ServiceCreditCardHelp;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class CreditCardHelpRepositoryImpl extends AbstractRepository implements CreditCardHelpRepository {
    /**
     * Service of the most recent request; it is null before the first getCreditCardHelp call, so
     * stop may pass null to safeStop.
     */
    private ServiceCreditCardHelp serviceCreditCardHelp;
    private final CreditCardHelpFactory factory;

    public CreditCardHelpRepositoryImpl(CreditCardHelpFactory factory) {
        this.factory = factory;
    }

    @Override
    public void stop() {
        safeStop(serviceCreditCardHelp);
    }

    @Override
    public void getCreditCardHelp(RepositoryCallback<CreditCardHelp> repositoryCallback) {

        // Ends the previous request's service before the field is overwritten, so only the latest
        // service is kept and stoppable.
        safeStop(serviceCreditCardHelp);
        this.serviceCreditCardHelp = factory.serviceCreditCardHelp();
        serviceCreditCardHelp.getCreditCardHelpService(wrapRepositoryCallback(repositoryCallback));

    }
}
