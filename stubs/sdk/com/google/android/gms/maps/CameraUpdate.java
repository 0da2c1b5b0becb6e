/* Stand-in for Play services' CameraUpdate (see SupportMapFragment.java: the real map is AndroidX-only and needs Play services). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
