/* Stand-in for Play services' maps BitmapDescriptorFactory (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
