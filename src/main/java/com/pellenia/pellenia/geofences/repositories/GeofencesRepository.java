/*
 * Sets out geofence storage and remote access. The local methods keep geofences and the time of
 * the last successful update. The two network methods return nothing and deliver their results
 * later through a RepositoryCallback that carries an ItemsContainer of geofences.
 */
package com.pellenia.pellenia.geofences.repositories;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofenceEvent;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface GeofencesRepository extends Repository {

    List<PelleniaGeofence> loadStoredGeofences();

    List<String> loadStoredGeofenceIds();

    void storeGeofences(List<PelleniaGeofence> geofences);

    void removeAllStoredGeofences();

    long getLastSuccessGeofenceUpdateTimestamp();

    /**
     * Takes no argument because the implementation records the current time itself.
     */
    void saveLastSuccessGeofenceUpdateTimestamp();

    void postGeofenceEvent(String installationId, final PelleniaGeofenceEvent geofenceEvent, final RepositoryCallback<ItemsContainer<PelleniaGeofence>> callback);

    void getGeofences(String installationId, final LatLng location, final RepositoryCallback<ItemsContainer<PelleniaGeofence>> callback);
}
