/*
 * Stand-in for Play services' CameraUpdateFactory (see SupportMapFragment.java: the real map is
 * AndroidX-only and needs Play services). Only the target is kept (nothing is drawn, so no zoom);
 * a bounds update aims at the centre of the bounds.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter());
    }
}
