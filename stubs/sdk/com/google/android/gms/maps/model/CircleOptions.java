/* Stand-in for Play services' maps CircleOptions (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). Nothing is drawn, so nothing is kept. */
package com.google.android.gms.maps.model;

public final class CircleOptions {

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double radius) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }
}
