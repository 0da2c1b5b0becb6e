/*
 * Registers and unregisters device geofences with the Google Play location services client and
 * keeps the repository's stored copy in step with what was registered. Public update and
 * reloadStored both run removeAll first and, only if it succeeds, the private addAll. A failure at
 * any step goes straight to the caller's Callback, and later steps do not run. The repository is
 * read for the stored ids before removal and written only inside the client's success listeners.
 * Each successful removal or addition also sends a local GEOFENCE_UPDATE broadcast.
 */
package com.pellenia.pellenia.geofences.helpers;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.geofences.services.GeofenceTransitionsIntentService;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.NotificationUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public class GeofenceHelper {

    private static final String LOG_TAG = GeofenceHelper.class.getSimpleName();

    /**
     * Completion hook for the asynchronous operations; each path through the methods below ends in
     * a call to either onSuccess or onFailure.
     */
    public interface Callback {
        void onSuccess();
        void onFailure(String errorMessage);
    }

    private final GeofencesRepository repository;
    private final Context context;

    public GeofenceHelper(Context context, GeofencesRepository repository) {
        this.repository = repository;
        this.context = context;
    }

    /**
     * If removal succeeds but adding fails, the old geofences are already gone from both the
     * client and storage. The success timestamp is saved only when both steps succeed.
     */
    public void update(final List<PelleniaGeofence> newGeofences, final Callback callback) {
        removeAll(new Callback() {
            @Override
            public void onSuccess() {
                addAll(newGeofences, new Callback() {
                    @Override
                    public void onSuccess() {
                        repository.saveLastSuccessGeofenceUpdateTimestamp();
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        callback.onFailure(errorMessage);
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public void reloadStored(final Callback callback) {
        // Read before removeAll because its success path clears the stored geofences, so loading
        // afterwards would find nothing to re-register. Unlike update, this path saves no
        // timestamp.
        final List<PelleniaGeofence> geofences = repository.loadStoredGeofences();
        removeAll(new Callback() {
            @Override
            public void onSuccess() {
                addAll(geofences, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        callback.onFailure(errorMessage);
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public void removeAll(final Callback callback) {
        Logger.i(LOG_TAG, "Removing geofences");

        // Removal works only from the stored ids, so when storage is empty the method reports
        // success without calling the client at all.
        List<String> ids = repository.loadStoredGeofenceIds();
        if (CollectionUtils.isNotEmpty(ids)) {
            //noinspection MissingPermission
            LocationServices.getGeofencingClient(context)
                    .removeGeofences(ids)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            // Storage is cleared only after the client confirms removal. On
                            // failure the stored ids stay, so a later call can try the same
                            // removal again.
                            repository.removeAllStoredGeofences();
                            Logger.i(LOG_TAG, "Geofences removed");

                            // Let local receivers know the geofences changed
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(new Intent("pellenia.release.intent.action.GEOFENCE_UPDATE"));

                            callback.onSuccess();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            String errorMessage = "Could not remove geofences " + exception.getMessage();
                            Logger.e(LOG_TAG, errorMessage);
                            callback.onFailure(errorMessage);
                        }
                    });
        } else {
            Logger.i(LOG_TAG, "No geofences to remove");
            callback.onSuccess();
        }
    }

    private void addAll(final List<PelleniaGeofence> newGeofences, final Callback callback) {
        Logger.i(LOG_TAG, "Adding geofences");

        // A null or empty list counts as success, which lets update and reloadStored finish
        // normally when there is nothing to register.
        if (CollectionUtils.isNullOrEmpty(newGeofences)) {
            Logger.i(LOG_TAG, "No new geofences to add");

            if (AppPreferences.isShowGeofenceEventEnabled(context)) {
                NotificationUtils.showDebugNotification(context, "Adding geofences", "No new geofences to add");
            }

            callback.onSuccess();
            return;
        }

        // Without fine location permission the method fails before contacting the client; it does
        // not ask for the permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GeofencingRequest request;
            // Building can throw IllegalArgumentException, for instance when every item's
            // buildGeofence returned null and the builder has no geofence to build from. That
            // exception is reported as a failure.
            try {
                request = getGeofencingRequest(newGeofences);
            } catch (IllegalArgumentException exception) {
                String errorMessage = "Could not add geofences " + exception.getMessage();
                Logger.e(LOG_TAG, errorMessage);
                callback.onFailure(errorMessage);
                return;
            }
            //noinspection MissingPermission
            LocationServices.getGeofencingClient(context)
                    .addGeofences(request, getPendingIntent(context))
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            // The list is stored only after registration succeeds, so stored ids
                            // match what removeAll will later ask the client to remove.
                            repository.storeGeofences(newGeofences);
                            Logger.i(LOG_TAG, "Geofences added");

                            if (AppPreferences.isShowGeofenceEventEnabled(context)) {
                                NotificationUtils.showDebugNotification(context, "Adding geofences", newGeofences.size() + " geofences added");
                            }

                            // Let local receivers know the geofences changed
                            LocalBroadcastManager.getInstance(context)
                                    .sendBroadcast(new Intent("pellenia.release.intent.action.GEOFENCE_UPDATE"));

                            callback.onSuccess();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            String errorMessage = "Could not add geofences " + exception.getMessage();
                            Logger.e(LOG_TAG, errorMessage);
                            callback.onFailure(errorMessage);
                        }
                    });
        } else {
            Logger.e(LOG_TAG, "Could not add geofences, missing ACCESS_FINE_LOCATION permission");
            callback.onFailure("Could not add geofences, missing ACCESS_FINE_LOCATION permission");
        }
    }

    private GeofencingRequest getGeofencingRequest(List<PelleniaGeofence> geofences) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        for (PelleniaGeofence geofence : geofences) {
            Geofence builtGeofence = geofence.buildGeofence();
            // Items that cannot produce a Geofence are skipped silently, so the request may hold
            // fewer entries than the list, while storeGeofences still receives the whole list.
            if (builtGeofence != null) {
                builder.addGeofence(builtGeofence);
            }
        }

        // No initial trigger for geofences the device is already inside
        builder.setInitialTrigger(0);
        return builder.build();
    }

    private PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);
        // The request code is the current time in milliseconds modulo 10000, so it lies between 0
        // and 9999; a clock reading ending in 12345 gives 2345.
        int uniqueId = (int) (System.currentTimeMillis() % 10000);
        // FLAG_UPDATE_CURRENT means that if a PendingIntent with the same request code and intent
        // already exists, it is reused with the new intent's extras.
        return PendingIntent.getService(context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
