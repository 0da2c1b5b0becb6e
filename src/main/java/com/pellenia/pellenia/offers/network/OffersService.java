/*
 * Fetches a named Offers page for an installation, reports through a ServiceCallback, and can be
 * stopped.
 */
package com.pellenia.pellenia.offers.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.offers.models.Offers;

public interface OffersService extends Stoppable {
    void getOffersContent(String installationId, String offersName, ServiceCallback<Offers> serviceCallback);
}
