/* Part of the Play services location stand-in (see Geofence.java): the geofence a Geofence.Builder makes. */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Holds a built geofence's values for GeofenceMonitor; contains counts a position as inside when
 * its distanceBetween result is at most the radius.
 */
final class CircularGeofence implements Geofence {

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final int loiteringDelay;
    final int transitionTypes;
    final long expirationDuration;

    CircularGeofence(String requestId, double latitude, double longitude, float radius, int loiteringDelay,
                     int transitionTypes, long expirationDuration) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.loiteringDelay = loiteringDelay;
        this.transitionTypes = transitionTypes;
        this.expirationDuration = expirationDuration;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }
}
