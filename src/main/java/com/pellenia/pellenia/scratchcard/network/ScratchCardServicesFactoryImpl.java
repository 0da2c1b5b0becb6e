/*
 * Builds scratch card services that all share the one ServiceConfigurator given at construction;
 * each call returns a new service instance.
 */
package com.pellenia.pellenia.scratchcard.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class ScratchCardServicesFactoryImpl implements ScratchCardServicesFactory {
    private final ServiceConfigurator configurator;

    public ScratchCardServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public UpdateScratchCardService createUpdateScratchCardService() {
        return new UpdateScratchCardServiceImpl(configurator);
    }

    @Override
    public GetDailyScratchCardService createGetDailyScratchCardService(String genericErrorMessage, String notFoundErrorMessage) {
        // The messages pass through in the order generic, then not-found, matching the service
        // constructor.
        return new GetDailyScratchCardServiceImpl(genericErrorMessage, notFoundErrorMessage, configurator);
    }
}
