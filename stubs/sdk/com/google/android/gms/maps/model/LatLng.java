/* Stand-in for Play services' maps LatLng (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
