/*
 * Wires the landing data layer: a LandingsRepositoryImpl is built over a LandingServiceFactory,
 * which is itself a LandingServiceFactoryImpl created from the ServiceConfigurator bound under the
 * name "Mapi".
 */
package com.pellenia.pellenia.landing;

import com.pellenia.pellenia.landing.network.LandingServiceFactory;
import com.pellenia.pellenia.landing.network.LandingServiceFactoryImpl;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;
import com.pellenia.pellenia.landing.repositories.LandingsRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.Provides;

import javax.inject.Named;

/**
 * Module for the {@link LandingsRepository}
 */
@dagger.Module
public class LandingModule {

    @Provides
    LandingsRepository providesLandingsRepository(LandingServiceFactory factory) {
        return new LandingsRepositoryImpl(factory);
    }

    @Provides
    LandingServiceFactory providesLandingServiceFactory(@Named("Mapi") ServiceConfigurator serviceConfigurator) {
        return new LandingServiceFactoryImpl(serviceConfigurator);
    }
}
