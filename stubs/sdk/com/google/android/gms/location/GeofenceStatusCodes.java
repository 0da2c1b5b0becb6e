/* Stand-in for Play services' GeofenceStatusCodes (see Geofence.java: the real geofencing needs the Play services app). */
package com.google.android.gms.location;

public final class GeofenceStatusCodes {

    /** Location is off on the device: geofences cannot be added, and the registered ones are dropped. */
    public static final int GEOFENCE_NOT_AVAILABLE = 1000;

    private GeofenceStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        switch (statusCode) {
            case GEOFENCE_NOT_AVAILABLE:
                return "GEOFENCE_NOT_AVAILABLE";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
