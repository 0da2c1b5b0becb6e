/* Stand-in for Play services' maps BitmapDescriptor (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services): names the drawable a marker shows. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resourceId=" + resourceId + "}";
    }
}
