/*
 * Stand-in for Play services' GeofencingEvent (see Geofence.java: the real geofencing needs the
 * Play services app). GeofenceMonitor puts the event into the extras of the intent it sends
 * through the app's PendingIntent; fromIntent reads it back.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    private static final String EXTRA_ERROR = "com.google.android.gms.location.EXTRA_ERROR";
    private static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    private static final String EXTRA_IDS = "com.google.android.gms.location.EXTRA_IDS";
    private static final String EXTRA_LOCATION = "com.google.android.gms.location.EXTRA_LOCATION";

    private final int mErrorCode;
    private final int mTransition;
    private final List<Geofence> mGeofences;
    private final Location mLocation;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> geofences, Location location) {
        mErrorCode = errorCode;
        mTransition = transition;
        mGeofences = geofences;
        mLocation = location;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        String[] ids = intent.getStringArrayExtra(EXTRA_IDS);
        List<Geofence> geofences = null;
        if (ids != null) {
            geofences = new ArrayList<>();
            for (String id : ids) {
                geofences.add(new CircularGeofence(id, 0, 0, 0, 0, 0, Geofence.NEVER_EXPIRE));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR, -1), intent.getIntExtra(EXTRA_TRANSITION, -1),
                geofences, (Location) intent.getParcelableExtra(EXTRA_LOCATION));
    }

    /** The fill-in intent for a transition of the given geofences at a reported position. */
    static Intent transitionIntent(int transition, List<String> ids, Location location) {
        return new Intent()
                .putExtra(EXTRA_TRANSITION, transition)
                .putExtra(EXTRA_IDS, ids.toArray(new String[0]))
                .putExtra(EXTRA_LOCATION, location);
    }

    /** The fill-in intent for an error, e.g. GEOFENCE_NOT_AVAILABLE when location is turned off. */
    static Intent errorIntent(int errorCode) {
        return new Intent().putExtra(EXTRA_ERROR, errorCode);
    }

    public boolean hasError() {
        return mErrorCode != -1;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public List<Geofence> getTriggeringGeofences() {
        return mGeofences;
    }

    public Location getTriggeringLocation() {
        return mLocation;
    }

    public int getGeofenceTransition() {
        return mTransition;
    }
}
