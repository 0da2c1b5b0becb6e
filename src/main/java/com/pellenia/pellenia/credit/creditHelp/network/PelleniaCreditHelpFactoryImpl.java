/*
 * Builds credit help services from one shared ServiceConfigurator. The repository asks it for a
 * new service on every fetch.
 */
package com.pellenia.pellenia.credit.creditHelp.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class PelleniaCreditHelpFactoryImpl implements PelleniaCreditHelpFactory {

    private final ServiceConfigurator configurator;

    public PelleniaCreditHelpFactoryImpl(final ServiceConfigurator serviceConfigurator) {
        this.configurator = serviceConfigurator;
    }

    @Override
    public ServiceCreditHelp serviceCreditHelp() {
        // Each call returns a new ServiceCreditHelpImpl, so services are never shared between
        // requests; only the configurator is.
        return new ServiceCreditHelpImpl(configurator);
    }

}
