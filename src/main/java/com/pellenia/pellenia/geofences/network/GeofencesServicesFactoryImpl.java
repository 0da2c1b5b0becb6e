/*
 * Builds both geofence services from one configurator and one filter, so fetch results and event
 * replies pass the same validity rules and limit before reaching callers.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class GeofencesServicesFactoryImpl implements GeofencesServicesFactory {

    private final ServiceConfigurator configurator;
    /**
     * Shared by every service instance this factory creates.
     */
    private final GeofenceItemsContainerFilter filter;

    public GeofencesServicesFactoryImpl(ServiceConfigurator configurator, GeofenceItemsContainerFilter filter) {
        this.configurator = configurator;
        this.filter = filter;
    }

    @Override
    public PostGeofenceEventService createPostGeofenceEventService() {
        return new PostGeofenceEventServiceImpl(configurator, filter);
    }

    @Override
    public GetGeofencesService createGetGeofencesService() {
        return new GetGeofencesServiceImpl(configurator,filter);
    }
}
