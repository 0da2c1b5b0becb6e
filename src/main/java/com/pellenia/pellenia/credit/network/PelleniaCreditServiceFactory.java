/*
 * Holds one ServiceConfigurator and passes it to a new GetPelleniaCreditInfoService on every
 * create call; no service instance is cached or reused.
 */
package com.pellenia.pellenia.credit.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class PelleniaCreditServiceFactory {

    private ServiceConfigurator configurator;

    public PelleniaCreditServiceFactory(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    public GetPelleniaCreditInfoService createGetPelleniaCreditInfoService() {
        return new GetPelleniaCreditInfoService(configurator);
    }
}
