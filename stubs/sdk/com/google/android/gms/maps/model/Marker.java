/* Stand-in for Play services' maps Marker (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;
    private Object mTag;

    public Marker(MarkerOptions options) {
        mPosition = options.position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** Nothing is drawn, so the icon is not kept. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
