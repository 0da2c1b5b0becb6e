/*
 * Contract for turning a server geofence response into the list of geofences the app will use.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.network.ItemsContainer;

import java.util.List;

public interface GeofenceItemsContainerFilter {

    List<PelleniaGeofence> filter(ItemsContainer<PelleniaGeofence> requestResult);
}
