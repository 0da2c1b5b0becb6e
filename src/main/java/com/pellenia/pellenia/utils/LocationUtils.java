/*
 * Location helpers that return a rounded kilometer distance between two points, a tracking event
 * saying whether location providers are on and fine location permission is granted, and the
 * device's last known location. The tracking event reuses the same permission and provider checks
 * that are offered as separate queries. None of these methods request location updates; they only
 * read the current state.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pellenia.pellenia.trackers.models.TrackingEvent;

public class LocationUtils {

    private LocationUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * distanceTo gives meters; dividing by 1000 and rounding half up gives whole kilometers, so
     * 1499 m becomes "1" and 1500 m becomes "2".
     */
    public static String readableKilometersDistance(Location location1, Location location2) {
        final double metersDistance = location1.distanceTo(location2);
        final double kilometersDistance = metersDistance / 1000;

        final double roundedKilometersDistance = Math.round(kilometersDistance);

        return Integer.toString((int) roundedKilometersDistance);
    }

    public static TrackingEvent buildTrackingLocationServiceStatusEvent(Context context) {
        // Joined with the permission state, giving for example "on - denied" when a provider is
        // enabled but fine location is not granted.
        final String locationProviderStatus = isLocationProviderEnabled(context) ? "on" : "off";

        final String status;
        // Only fine location is consulted, so coarse location alone counts as denied.
        int fineLocationPermissionGranted = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (fineLocationPermissionGranted == PackageManager.PERMISSION_GRANTED) {
            status = "always";
        } else if (fineLocationPermissionGranted == PackageManager.PERMISSION_DENIED) {
            status = "denied";
        } else {
            status = "unknown";
        }

        final String finalStatus = locationProviderStatus + " - " + status;

        return new TrackingEvent("Location", "AuthorizationStatus", finalStatus);
    }

    public static boolean isAccessFineLocationPermissionGranted(Context context) {
        int fineLocationPermissionGranted = ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);

        return (fineLocationPermissionGranted == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isLocationProviderEnabled(Context context) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        // Each provider is checked in its own try, so a failure on one counts as disabled without
        // skipping the other.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            // noop
        }

        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            // noop
        }

        return gpsEnabled || networkEnabled;
    }

    public static Location getUserLocation(Context context) {
        final LocationManager locationManager;
        Location lastKnownLocation = null;

        // Without fine location permission, returns null without touching the LocationManager.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                // With empty Criteria and enabledOnly false, any provider can be chosen, including
                // a disabled one whose last fix may be old. getLastKnownLocation returns null when
                // that provider has no fix.
                final String locationProvider = locationManager.getBestProvider(new Criteria(), false);
                lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            }
        }

        return lastKnownLocation;
    }
}
