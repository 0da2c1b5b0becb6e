package com.pellenia.pellenia.landing.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

/**
 * Every service built here shares the configurator given at construction.
 */
public class LandingServiceFactoryImpl implements LandingServiceFactory {

    private final ServiceConfigurator configurator;

    public LandingServiceFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public LandingService createLandingService() {
        return new LandingServiceImpl(configurator);
    }
}
