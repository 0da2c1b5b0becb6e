/*
 * Contract for an asynchronous request that delivers CreditCardHelp to a ServiceCallback and that
 * can be stopped as a Stoppable.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.Models.CreditCardHelp;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface ServiceCreditCardHelp extends Stoppable {
    void getCreditCardHelpService(final ServiceCallback<CreditCardHelp> serviceCallback);
}
