/*
 * Map and navigation helpers. Some build camera updates that frame Argentina or two locations on a
 * Google Map. Others build intents that open a geo location or start turn-by-turn navigation in
 * Google Maps. Each intent builder has a matching check that some activity can handle it, and
 * openGeoLocationIfAvailable combines the two, showing a snackbar when the location cannot be
 * opened.
 */
package com.pellenia.pellenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Locale;

public class MapUtils {

    /**
     * Two opposite corners of a box around Argentina, which is all the bounds builder needs to
     * span it.
     */
    private static final LatLng LAT_LNG_ARGENTINA_TOP_RIGHT = new LatLng(-21.738675, -52.634418);
    private static final LatLng LAT_LNG_ARGENTINA_BOTTOM_LEFT = new LatLng(-55.3588, -73.376606);
    private static final String GOOGLE_MAPS_PACKAGE_NAME = "com.google.android.apps.maps";

    private MapUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static CameraUpdate getArgentinaCameraUpdate(int padding) {
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(LAT_LNG_ARGENTINA_TOP_RIGHT);
        boundsBuilder.include(LAT_LNG_ARGENTINA_BOTTOM_LEFT);

        // Padding is in pixels, and this kind of update needs the map view to have been laid out
        // before it is applied.
        return CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding);
    }

    public static CameraUpdate getLocationsCameraUpdate(Location location1, Location location2, int padding) {
        // Mirrors location2 through location1, so the bounds are centered on location1 and still
        // contain location2. For example, location1 (10, 20) and location2 (12, 23) give the
        // opposite point (8, 17) and bounds from (8, 17) to (12, 23).
        final LatLng oppositeLatLng = new LatLng(location1.getLatitude() * 2 - location2.getLatitude(),
                                                 location1.getLongitude() * 2 - location2.getLongitude());

        final LatLng latLng = new LatLng(location2.getLatitude(), location2.getLongitude());

        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        boundsBuilder.include(latLng);
        boundsBuilder.include(oppositeLatLng);

        return CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding);
    }

    public static boolean canHandleGeoIntent(Context context) {
        // A bare geo: URI is enough to ask whether any map app can handle geo intents.
        final Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"));

        return ActivityUtils.isActivityAvailable(context, geoIntent);
    }

    public static Intent createGeoIntent(Double latitud, Double longitud) {
        Intent intent = null;
        if (latitud != null && longitud != null) {
            // Uses Double's default text form, for example "geo:-34.6,-58.4".
            final Uri geoUri = Uri.parse("geo:" + latitud + "," + longitud);
            intent = new Intent(Intent.ACTION_VIEW, geoUri);
        }
        return intent;
    }

    public static void openGeoLocationIfAvailable(Activity activity, Double latitud, Double longitud, ViewGroup rootView) {
        final Intent intent = createGeoIntent(latitud, longitud);

        // A device with no handler and missing coordinates both get the same message.
        if (!canHandleGeoIntent(activity) || intent == null) {
            String message = activity.getString(R.string.can_not_handle_geo_intent_error_message);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        } else {
            ActivityCompat.startActivity(activity, intent, null);
        }
    }

    public static Intent createNavigationIntent(double latitude, double longitude) {
        final Uri navigationUri = Uri.parse(
                String.format(Locale.US, "google.navigation:q=%1$f,%2$f", latitude, longitude));
        final Intent intent = new Intent(Intent.ACTION_VIEW, navigationUri);
        // Restricted to Google Maps, so starting it fails when that app is absent; check
        // canHandleNavigationIntent first.
        intent.setPackage(GOOGLE_MAPS_PACKAGE_NAME);

        return intent;
    }

    public static boolean canHandleNavigationIntent(Context context) {
        final Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:"));
        // Uses the same package restriction as createNavigationIntent, so the check matches what
        // that intent can reach.
        navigationIntent.setPackage(GOOGLE_MAPS_PACKAGE_NAME);

        return ActivityUtils.isActivityAvailable(context, navigationIntent);
    }
}
