/* Stand-in for Play services' maps Circle (see maps/SupportMapFragment.java: the real map is AndroidX-only and needs Play services). Nothing is drawn. */
package com.google.android.gms.maps.model;

public final class Circle {
}
