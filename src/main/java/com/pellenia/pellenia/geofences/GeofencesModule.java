/*
 * Dagger bindings for the geofence feature, built as a chain. A filter capped at 100 active items
 * feeds a services factory, which also takes the configurator qualified as "Mapi". That services
 * factory and the Android context build the repository, and the repository with the context builds
 * GeofenceHelper. GeofenceInitializer stands apart and depends only on the notifications
 * repository.
 */
package com.pellenia.pellenia.geofences;

import android.content.Context;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.helpers.GeofenceInitializer;
import com.pellenia.pellenia.geofences.network.GeofenceItemsContainerFilter;
import com.pellenia.pellenia.geofences.network.GeofenceItemsContainerFilterImpl;
import com.pellenia.pellenia.geofences.network.GeofencesServicesFactory;
import com.pellenia.pellenia.geofences.network.GeofencesServicesFactoryImpl;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class GeofencesModule {

    /**
     * Singleton scope means one filter instance, with its limit of 100, is shared by every
     * services factory built from this module.
     */
    @Provides
    @Singleton
    GeofenceItemsContainerFilter providesGeofenceItemsContainerFilter() {
        final int maxActiveGeofences = 100;
        return new GeofenceItemsContainerFilterImpl(maxActiveGeofences);
    }

    /**
     * This provider is unscoped, as are the three below it, so each injection site gets a new
     * instance while reusing the singleton filter.
     */
    @Provides
    GeofencesServicesFactory providesGeofencesServicesFactory(
            @Named("Mapi") ServiceConfigurator mapiConfigurator,
            GeofenceItemsContainerFilter geofenceItemsContainerFilter) {
        return new GeofencesServicesFactoryImpl(mapiConfigurator, geofenceItemsContainerFilter);
    }

    @Provides
    GeofencesRepository provideGeofencesRepository(Context context,
                                                   GeofencesServicesFactory geofencesServicesFactory) {
        return new GeofencesRepositoryImpl(context, geofencesServicesFactory);
    }

    @Provides
    GeofenceHelper provideGeofenceHelper(Context context,
                                         GeofencesRepository geofencesRepository) {
        return new GeofenceHelper(context, geofencesRepository);
    }

    @Provides
    GeofenceInitializer provideGeofenceInitializer(NotificationsRepository notificationsRepository) {
        return new GeofenceInitializer(notificationsRepository);
    }
}
