/*
 * Dagger module for the tracking network layer. It builds a TrackingServicesFactoryImpl from the
 * ServiceConfigurator bound under the name Mapi, then wraps that factory in a
 * TrackersRepositoryImpl.
 */
package com.pellenia.pellenia.trackers;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.trackers.network.TrackingServicesFactory;
import com.pellenia.pellenia.trackers.network.TrackingServicesFactoryImpl;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.trackers.repositories.TrackersRepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class TrackersModule {

    /**
     * Unscoped, so Dagger calls this method for each request and gets a new factory each time.
     */
    @Provides
    TrackingServicesFactory providesTrackingServicesFactory(
            @Named("Mapi") ServiceConfigurator serviceConfigurator) {

        return new TrackingServicesFactoryImpl(serviceConfigurator);
    }

    @Provides
    TrackersRepository providesTrackerRepository(TrackingServicesFactory trackingServicesFactory) {

        return new TrackersRepositoryImpl(trackingServicesFactory);
    }
}
