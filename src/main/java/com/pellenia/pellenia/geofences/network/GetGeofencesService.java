/*
 * Asynchronous request for the geofences around a location for one installation, stoppable through
 * its Stoppable parent; results arrive through the callback.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.google.android.gms.maps.model.LatLng;

public interface GetGeofencesService extends Stoppable {

    void getGeofences(String installationId, LatLng location, ServiceCallback<ItemsContainer<PelleniaGeofence>> callback);
}
