/*
 * Builds a fresh PelleniaTrackerServiceImpl on every call, all sharing the one configurator given
 * at construction, so each tracking request gets its own service.
 */
package com.pellenia.pellenia.trackers.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class TrackingServicesFactoryImpl implements TrackingServicesFactory {

    private final ServiceConfigurator configurator;

    public TrackingServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    @Override
    public PelleniaTrackerService createPelleniaTrackerService() {
        return new PelleniaTrackerServiceImpl(configurator);
    }

}
