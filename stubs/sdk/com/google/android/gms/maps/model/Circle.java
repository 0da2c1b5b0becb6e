/* Stand-in for Play services' maps Circle (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). The getters are for tests. */
package com.google.android.gms.maps.model;

public final class Circle {

    private final CircleOptions mOptions;

    public Circle(CircleOptions options) {
        mOptions = options;
    }

    public LatLng getCenter() {
        return mOptions.center;
    }

    public double getRadius() {
        return mOptions.radius;
    }
}
