/* Stand-in for Play services' UiSettings (see SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps;

/**
 * Only holds the map's UI flags for the app and tests to read back; nothing is drawn, so setting
 * them changes nothing else.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled;
    private boolean mMapToolbarEnabled = true;
    private boolean mMyLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }
}
