/*
 * Receives the result of a geofence repository request and passes the returned geofences on to
 * GeofenceHelper.update, which reports back through its own callback. A success from the helper
 * needs no further action. Failures, whether from the request or from the helper's update, are
 * logged as exceptions only outside release builds; in release builds they go unreported.
 */
package com.pellenia.pellenia.geofences.services;

import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;

public class GeofencesCallback extends RepositoryCallback<ItemsContainer<PelleniaGeofence>> {

    private static final String LOG_TAG = GeofencesCallback.class.getSimpleName();

    private final GeofenceHelper geofenceHelper;

    public GeofencesCallback(GeofenceHelper geofenceHelper) {
        this.geofenceHelper = geofenceHelper;
    }

    @Override
    public void onSuccess(ItemsContainer<PelleniaGeofence> container) {
        geofenceHelper.update(container.getItems(), new GeofenceHelper.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String message) {
                // The helper's failure message is wrapped in a RuntimeException so
                // Logger.exception can take it; release builds skip logging.
                if (!BuildTypeUtils.isRelease()) {
                    Logger.exception(LOG_TAG, new RuntimeException(message));
                }
            }
        });
    }

    @Override
    public void onFailure(RepositoryErrorType errorType, String message) {
        // The error type is not used; only the message reaches the log, and only outside release
        // builds.
        if (!BuildTypeUtils.isRelease()) {
            Logger.exception(LOG_TAG, new RuntimeException(message));
        }
    }
}
