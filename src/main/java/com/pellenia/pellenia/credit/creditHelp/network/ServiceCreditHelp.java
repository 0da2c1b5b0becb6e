/*
 * Declares the asynchronous fetch of the credit help content. Because it extends Stoppable, a
 * holder such as the repository can stop a service it no longer needs.
 */
package com.pellenia.pellenia.credit.creditHelp.network;

import com.pellenia.pellenia.credit.creditHelp.network.model.PelleniaCreditHelp;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface ServiceCreditHelp extends Stoppable {

    /**
     * Get Pellenia Credit List
     *
     * @param callback ServiceCallback
     */
    void getPelleniaCreditHelp(ServiceCallback<PelleniaCreditHelp> callback);

}
