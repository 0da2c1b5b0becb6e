package com.pellenia.pellenia.models;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which model each map marker stands for, so a tapped marker leads back to its model.
 */
public class MarkersMapper<T> {

    private final Map<Marker, T> mMarkers = new HashMap<>();

    public void add(Marker marker, T model) {
        mMarkers.put(marker, model);
    }

    /**
     * The model of the marker, or null for a marker this mapper does not know.
     */
    public T getModel(Marker marker) {
        return mMarkers.get(marker);
    }

    public boolean hasMarkers() {
        return !mMarkers.isEmpty();
    }

    public void clear() {
        mMarkers.clear();
    }
}
