/*
 * Reduces a geofence response to its valid entries, keeping at most the number given at
 * construction and logging each rejected or surplus item.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GeofenceItemsContainerFilterImpl implements GeofenceItemsContainerFilter {

    private static final String LOG_TAG = GeofenceItemsContainerFilterImpl.class.getSimpleName();

    private final int limit;

    public GeofenceItemsContainerFilterImpl(int limit) {
        this.limit = limit;
    }

    @Override
    public List<PelleniaGeofence> filter(ItemsContainer<PelleniaGeofence> requestResult) {
        final List<PelleniaGeofence> geofences = new ArrayList<>();
        // A null container yields an empty, non-null list rather than null.
        if (requestResult != null) {
            for (PelleniaGeofence pelleniaGeofence : requestResult.getItems()) {
                // Invalid entries are logged and skipped, so they never count toward the limit.
                if (pelleniaGeofence.isValid()) {
                    // Once the list holds limit entries, the next valid one ends the loop: with
                    // limit 2 and three valid items, two are returned and one exception is logged.
                    // A limit of 0 returns an empty list at the first valid item.
                    if (geofences.size() == limit) {
                        Logger.exception(LOG_TAG, new RuntimeException("Service returned more than " + limit + " geofences, which is the limit"));
                        return geofences;
                    } else {
                        geofences.add(pelleniaGeofence);
                    }
                }else {
                    Logger.exception(LOG_TAG, new RuntimeException("Invaild geofence " + pelleniaGeofence));
                }
            }
        }
        return geofences;
    }
}
