/*
 * Keeps the injected configurator and builds a new ServiceCreditCardHelpImpl from it on each call.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class CreditCardHelpFactoryImpl implements CreditCardHelpFactory {

    private ServiceConfigurator configurator;

    public CreditCardHelpFactoryImpl(ServiceConfigurator serviceConfigurator){
        configurator = serviceConfigurator;
    }
    @Override
    public ServiceCreditCardHelp serviceCreditCardHelp() {
        // No instance is cached, so each caller gets its own service and its own request state.
        return new ServiceCreditCardHelpImpl(configurator);
    }
}
