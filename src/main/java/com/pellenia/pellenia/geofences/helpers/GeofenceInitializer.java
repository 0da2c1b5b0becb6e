/*
 * Decides at start-up whether geofences should be refreshed through the listener. If the
 * notifications repository says geolocation notifications are on, the listener is called at once.
 * Otherwise the force-enable path runs when location permission is granted, the repository reports
 * it is registered and the setting was never modified. That path fetches the geolocation
 * configuration item, switches it on and posts it back, and only after the post succeeds is the
 * listener told to update geofences. Any failure along that chain is only logged, and the listener
 * is not called.
 */
package com.pellenia.pellenia.geofences.helpers;

import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

public class GeofenceInitializer {

    private static final String LOG_TAG = GeofenceInitializer.class.getSimpleName();

    /**
     * Supplied by the caller: updateGeofences does the actual refresh, and
     * isLocationPermissionGranted feeds the force-enable check.
     */
    public interface GeofenceInitializeListener {
        void updateGeofences(String installationId);
        boolean isLocationPermissionGranted();
    }

    private final NotificationsRepository repository;

    public GeofenceInitializer(NotificationsRepository repository) {
        this.repository = repository;
    }

    public void initialize(String installationId, GeofenceInitializeListener listener) {
        if (repository.isNotificationsByGeolocationEnabled()) {
            listener.updateGeofences(installationId);
        } else {
            if (shouldForceEnableGeofences(listener)) {
                forceEnableGeofences(installationId, listener);
            }
        }
    }

    /**
     * All three conditions must hold. The permission is checked first, and the repository checks
     * are skipped by short-circuit when it is missing.
     */
    private boolean shouldForceEnableGeofences(GeofenceInitializeListener listener) {
        return listener.isLocationPermissionGranted() &&
               repository.isRegistered() &&
               !repository.isNotificationsByGeolocationModified();
    }

    private void forceEnableGeofences(final String installationId, final GeofenceInitializeListener listener) {
        repository.getNotificationsConfig(installationId, new RepositoryCallback<List<NotificationConfigurationSection>>() {
            @Override
            public void onSuccess(List<NotificationConfigurationSection> result) {
                NotificationConfigurationItem geolocationItem = NotificationConfigurationSection.getGeolocationConfigurationItem(result);
                // When the configuration has no geolocation item, nothing is enabled and the
                // listener is never called.
                if (geolocationItem != null) {
                    enableGeolocationNotificationsAndUpdateGeofences(geolocationItem, installationId, listener);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType type, String message) {
                Logger.e(LOG_TAG, "Failed to get the notification configuration");
            }
        });
    }

    private void enableGeolocationNotificationsAndUpdateGeofences(NotificationConfigurationItem item,
                                                                  final String installationId,
                                                                  final GeofenceInitializeListener listener) {
        // The item is switched on locally before posting, so the posted configuration carries the
        // enabled flag.
        item.setEnabled(true);
        repository.postNotificationsConfig(installationId, item, new RepositoryCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Logger.i(LOG_TAG, "Geo notification configuration enabled");
                listener.updateGeofences(installationId);
            }

            @Override
            public void onFailure(RepositoryErrorType type, String message) {
                Logger.e(LOG_TAG, "Failed to update geo notification configuration");
            }
        });
    }
}
