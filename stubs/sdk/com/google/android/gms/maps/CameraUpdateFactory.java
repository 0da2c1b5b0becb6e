/*
 * Stand-in for Play services' CameraUpdateFactory (see SupportMapFragment.java: the real map is
 * AndroidX-only and needs Play services). A bounds update aims at the centre of the bounds (the
 * zoom that fits them would need a rendered map; it is left out, as -1).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), -1);
    }
}
