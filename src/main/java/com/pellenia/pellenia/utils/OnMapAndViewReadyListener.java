package com.pellenia.pellenia.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Calls the listener's onMapReady once both the map is ready and the map's view has been laid
 * out, so camera moves that need the view size (bounds) work. Created for its side effect:
 * new OnMapAndViewReadyListener(mapFragment, listener).
 */
public class OnMapAndViewReadyListener implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    /**
     * Told once the map is ready and laid out.
     */
    public interface OnGlobalLayoutAndMapReadyListener {
        void onMapReady(GoogleMap googleMap);
    }

    private final SupportMapFragment mMapFragment;
    private final View mMapView;
    private final OnGlobalLayoutAndMapReadyListener mListener;

    private boolean mIsViewReady;
    private boolean mIsMapReady;
    private GoogleMap mMap;

    public OnMapAndViewReadyListener(SupportMapFragment mapFragment, OnGlobalLayoutAndMapReadyListener listener) {
        mMapFragment = mapFragment;
        mMapView = mapFragment.getView();
        mListener = listener;
        registerListeners();
    }

    private void registerListeners() {
        if (mMapView == null || (mMapView.getWidth() != 0 && mMapView.getHeight() != 0)) {
            // Already laid out (or no view to wait for).
            mIsViewReady = true;
        } else {
            mMapView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        mMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mIsMapReady = true;
        fireCallbackIfReady();
    }

    @Override
    public void onGlobalLayout() {
        mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mIsViewReady = true;
        fireCallbackIfReady();
    }

    private void fireCallbackIfReady() {
        if (mIsViewReady && mIsMapReady) {
            mListener.onMapReady(mMap);
        }
    }
}
