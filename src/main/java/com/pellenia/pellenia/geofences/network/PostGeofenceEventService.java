/*
 * Asynchronous report of a geofence transition for one installation; the server answers with a
 * geofence list, delivered through the callback, and the request can be stopped.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofenceEvent;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostGeofenceEventService extends Stoppable {

    void postGeofenceEvent(String installationId, PelleniaGeofenceEvent geofenceEvent, ServiceCallback<ItemsContainer<PelleniaGeofence>> callback);
}
