/*
 * Stand-in for Play services' FusedLocationProviderClient (the real one needs the Play services
 * app). The last location is the newest last known location of the host's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {

    private final Context mContext;

    FusedLocationProviderClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Succeeds with null when no provider knows a position; fails without location permission. */
    public Task<Location> getLastLocation() {
        try {
            return Task.forResult(newest((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)));
        } catch (SecurityException e) {
            return Task.forException(e);
        }
    }

    static Location newest(LocationManager locationManager) {
        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
