/*
 * Creates the services that fetch geofences and report geofence transitions.
 */
package com.pellenia.pellenia.geofences.network;

public interface GeofencesServicesFactory {

    PostGeofenceEventService createPostGeofenceEventService();

    GetGeofencesService createGetGeofencesService();
}
