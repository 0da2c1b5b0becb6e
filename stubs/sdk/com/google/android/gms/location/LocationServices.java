/*
 * Stand-in for Play services' LocationServices (play-services-location): the real fused location
 * and geofencing run inside the Play services app on a device. These clients hand on to the host's
 * android.location.LocationManager instead.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
