/*
 * Shows the current geofences on a Google map in non-release builds, and closes itself at once in
 * release builds. Loading follows a fixed order: onCreate injects the repository, asks for the map
 * and builds the presenter; onMapReady stores the map and sets its controls; only after the map
 * reports it has loaded is the presenter asked for geofences, which it hands back through
 * showGeofences or showEmptyGeofences. A local broadcast with GEOFENCE_UPDATE_ACTION triggers the
 * same reload while the activity lives.
 */
package com.pellenia.pellenia.geofences.views;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.presenters.GeofencesPresenter;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class GeofencesActivity extends AppCompatActivity implements OnMapReadyCallback, GeofencesPresenter.GeofencesView {

    /**
     * Action matched by the local receiver registered in onCreate; a local broadcast with this
     * action makes the activity reload its geofences.
     */
    public static final String GEOFENCE_UPDATE_ACTION = "pellenia.release.intent.action.GEOFENCE_UPDATE";

    @Inject
    GeofencesRepository mRepository;

    private GeofencesPresenter mPresenter;
    private BroadcastReceiver mGeofenceUpdateReceiver;
    private GoogleMap mGoogleMap;
    /**
     * Set once the map has finished loading; until then, reload requests from the broadcast
     * receiver are ignored.
     */
    private boolean mMapLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In release builds the activity finishes before injection, so mRepository, mPresenter and
        // the receiver stay null.
        if (BuildTypeUtils.isRelease()) {
            finish();
        } else {
            PelleniaApplication application = (PelleniaApplication) getApplication();
            // Injection has to come before the presenter is built, because the presenter receives
            // mRepository.
            application.getApplicationComponent().inject(this);

            setContentView(R.layout.activity_geofences);

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);

            mPresenter = new GeofencesPresenter(this, mRepository);
            mGeofenceUpdateReceiver = new GeofenceUpdateReceiver(this);

            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
            // The receiver holds the activity only weakly, and it is unregistered again in
            // onDestroy.
            localBroadcastManager.registerReceiver(mGeofenceUpdateReceiver, new IntentFilter(GEOFENCE_UPDATE_ACTION));
        }
    }

    @Override
    protected void onDestroy() {
        // Not injected when the activity finished right away in release builds
        if (mRepository != null) {
            mRepository.stop();
        }

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mGeofenceUpdateReceiver);

        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        setupMap();
    }

    private void setupMap() {
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

        // The my-location layer is turned on only if fine location permission is already granted;
        // this screen does not request it.
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            mGoogleMap.setMyLocationEnabled(false);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // Geofences are requested only from this callback, so showGeofences can rely on mGoogleMap
        // being set and the map being laid out for a bounds-based camera move.
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mMapLoaded = true;
                loadGeofences();
            }
        });
    }

    private void loadGeofences() {
        // Both checks are needed because the broadcast receiver can call this before the map has
        // loaded.
        if (mPresenter != null && mMapLoaded) {
            mPresenter.loadGeofences();
        }
    }

    @Override
    public void showGeofences(List<PelleniaGeofence> geofences) {
        // Clearing first removes the markers and circles of the previous load, so a reload does
        // not draw duplicates.
        mGoogleMap.clear();
        for (PelleniaGeofence geofence : geofences) {
            addGeofenceToMap(geofence);
        }

        View coordinatorLayout = findViewById(android.R.id.content);
        Snackbar.make(coordinatorLayout, getString(R.string.geofences_count, geofences.size()), Snackbar.LENGTH_LONG).show();

        centerMap(geofences);
    }

    private void addGeofenceToMap(PelleniaGeofence geofence) {
        LatLng geofenceLatLng = new LatLng(geofence.getLatitude(), geofence.getLongitude());
        // Each geofence gets a marker titled with its id and a circle of its radius in meters
        // around the same point.
        mGoogleMap.addMarker(new MarkerOptions()
                .snippet(getDescription(geofence))
                .position(geofenceLatLng)
                .title(geofence.getId())
        );
        mGoogleMap.addCircle(new CircleOptions()
                .center(geofenceLatLng)
                .strokeWidth(2)
                .strokeColor(ContextCompat.getColor(GeofencesActivity.this, R.color.yellow100))
                .fillColor(ContextCompat.getColor(GeofencesActivity.this, R.color.yellow100alpha51))
                .radius(geofence.getRadiusInMeters())
        );
    }

    private String getDescription(PelleniaGeofence geofence) {
        return getString(R.string.geofence_description,
                geofence.getExpiration() == null ? "NEVER EXPIRE" : geofence.getExpiration(),
                geofence.getNotifyOnActions(),
                Math.round(geofence.getRadiusInMeters())
        );
    }

    private void centerMap(List<PelleniaGeofence> geofences) {
        // An empty list is skipped because LatLngBounds.Builder.build needs at least one included
        // point.
        if (CollectionUtils.isNotEmpty(geofences)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (PelleniaGeofence geofence : geofences) {
                LatLng geofenceLatLng = new LatLng(geofence.getLatitude(), geofence.getLongitude());
                builder.include(geofenceLatLng);
            }

            LatLngBounds bounds = builder.build();
            // Fits the camera to the geofence centers, not their circles, with 8 pixels of
            // padding; a single geofence gives bounds of one point.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 8));
        }
    }

    @Override
    public void showEmptyGeofences() {
        View coordinatorLayout = findViewById(android.R.id.content);
        Snackbar.make(coordinatorLayout, getString(R.string.geofences_empty), Snackbar.LENGTH_LONG).show();
    }

    private static class GeofenceUpdateReceiver extends BroadcastReceiver {

        /**
         * A weak reference keeps a registered receiver from holding the activity in memory after
         * it is destroyed.
         */
        private final WeakReference<GeofencesActivity> mWeakActivity;

        public GeofenceUpdateReceiver(GeofencesActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            GeofencesActivity activity = mWeakActivity.get();
            // If the activity has already been collected, the broadcast is ignored.
            if (activity != null) {
                activity.loadGeofences();
            }
        }
    }
}
