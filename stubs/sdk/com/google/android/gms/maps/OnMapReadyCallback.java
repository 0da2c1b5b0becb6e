/* Stand-in for Play services' OnMapReadyCallback (see SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
