/* Stand-in for Play services' maps MarkerOptions (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). Only the position is kept: nothing is drawn. */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
