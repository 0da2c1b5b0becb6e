/*
 * Turns each credit help request into a call on a new network service from the factory. It keeps
 * only the latest service, so stop and the next request can both reach it. The service's callback
 * is adapted to the repository callback by the inherited wrapRepositoryCallback.
 */
package com.pellenia.pellenia.credit.creditHelp.repositories;

import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactory;
import com.pellenia.pellenia.credit.creditHelp.network.ServiceCreditHelp;
import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class PelleniaCreditHelpRepositoryImpl extends AbstractRepository implements PelleniaCreditHelpRepository {

    private final PelleniaCreditHelpFactory factory;
    /**
     * Holds the service of the latest request. It is null until the first request, and afterwards
     * it is replaced on every request.
     */
    private ServiceCreditHelp getGararinoCreditHelpServiceCreditHelp;

    /**
     *
     * @param factory PelleniaCreditHelpFactory
     */
    public PelleniaCreditHelpRepositoryImpl(PelleniaCreditHelpFactory factory) {
        this.factory = factory;
    }

    @Override
    public void stop() {
        safeStop(getGararinoCreditHelpServiceCreditHelp);
    }

    @Override
    public void getPelleniaCreditHelp(RepositoryCallback<PelleniaCreditHelp> callback) {
        // The previous service is stopped before its reference is overwritten. On the first call
        // the field is still null and is passed to safeStop as is.
        safeStop(getGararinoCreditHelpServiceCreditHelp);
        getGararinoCreditHelpServiceCreditHelp = factory.serviceCreditHelp();
        // wrapRepositoryCallback adapts the RepositoryCallback to the ServiceCallback type the
        // service expects.
        getGararinoCreditHelpServiceCreditHelp.getPelleniaCreditHelp(wrapRepositoryCallback(callback));
    }

}
