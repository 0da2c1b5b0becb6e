/*
 * A background job with two modes chosen by intent extras: re-registering the locally stored
 * geofences through GeofenceHelper, or fetching geofences near the device's last known location
 * from the server for an installation id. onHandleWork first validates the extras. It then runs
 * only if the force flag is set or at least one day has passed since the last successful update,
 * and dispatches to the local or the remote path. The enqueue methods return at once, and the
 * results are handled by callbacks inside the job.
 */
package com.pellenia.pellenia.geofences.services;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.JobIntentService;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Date;

import javax.inject.Inject;

public class GeofenceUpdateIntentService extends JobIntentService {

	private static final String LOG_TAG = GeofenceUpdateIntentService.class.getSimpleName();

	private static final String EXTRA_RELOAD_LOCAL_STORED_GEOFENCES = "EXTRA_RELOAD_LOCAL_STORED_GEOFENCES";
	private static final String EXTRA_INSTALLATION_ID = "EXTRA_INSTALLATION_ID";
	private static final String EXTRA_FORCE_UPDATE = "EXTRA_FORCE_UPDATE";

	/**
	 * Both enqueue methods share this id, as enqueueWork requires for one class.
	 */
	private static final int JOB_ID = 1001;

	@Inject
	GeofencesRepository mRepository;

	@Inject
	GeofenceHelper mGeofenceHelper;

	public static void enqueueRemoteGeofencesWork(Context context, String installationId, boolean forceUpdate) {
		final Intent intent = new Intent(context, GeofenceUpdateIntentService.class);
		intent.putExtra(EXTRA_INSTALLATION_ID, installationId);
		intent.putExtra(EXTRA_FORCE_UPDATE, forceUpdate);
		enqueueWork(context, GeofenceUpdateIntentService.class, JOB_ID, intent);
	}

	/**
	 * Sets no force flag, so shouldUpdate treats the job as forced and the day check is skipped.
	 */
	public static void enqueueLocalStoredGeofencesWork(Context context) {
		final Intent intent = new Intent(context, GeofenceUpdateIntentService.class);
		intent.putExtra(EXTRA_RELOAD_LOCAL_STORED_GEOFENCES, true);
		enqueueWork(context, GeofenceUpdateIntentService.class, JOB_ID, intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		if (checkExtras(intent)) {
			if (shouldUpdate(intent)) {
				update(intent);
			} else {
				Logger.i(LOG_TAG, "No need to update geofences");
			}
		}
	}

	private boolean shouldUpdate(Intent intent) {
		// The default of true means an intent without the extra, such as a local reload, always
		// updates. Example: a remote request with forceUpdate false runs only when
		// getDaysDifference between the saved timestamp and now is 1 or more.
		boolean forceUpdate = intent.getBooleanExtra(EXTRA_FORCE_UPDATE, true);
		return forceUpdate
				||
				(DateUtils.getDaysDifference(mRepository.getLastSuccessGeofenceUpdateTimestamp(), new Date().getTime()) >= 1);
	}

	private void update(Intent intent) {
		// The local flag takes precedence, so an intent carrying it never uses the installation
		// id.
		if (intent.getBooleanExtra(EXTRA_RELOAD_LOCAL_STORED_GEOFENCES, false)) {
			loadStoredGeofences();
		} else {
			loadRemoteGeofences(intent.getStringExtra(EXTRA_INSTALLATION_ID));
		}
	}

	private void loadStoredGeofences() {
		Logger.i(LOG_TAG, "Loading stored geofences");
		mGeofenceHelper.reloadStored(new GeofenceHelper.Callback() {
			@Override
			public void onSuccess() {
				// Do nothing
			}

			@Override
			public void onFailure(String errorMessage) {
				// Do nothing
			}
		});
	}

	private void loadRemoteGeofences(final String installationId) {
		Logger.i(LOG_TAG, "Loading remote geofences");
		// Without ACCESS_FINE_LOCATION nothing is fetched, and the job ends after logging.
		if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getApplicationContext());
			// getLastLocation completes asynchronously, possibly after onHandleWork has returned.
			// A null location, which occurs when none is cached, skips the request without any
			// log.
			fusedLocationProviderClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
				@Override
				public void onSuccess(Location location) {
					if (location != null) {
						mRepository.getGeofences(installationId, new LatLng(location.getLatitude(), location.getLongitude()), new GeofencesCallback(mGeofenceHelper));
					}
				}
			}).addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(@NonNull Exception e) {
					Logger.e(LOG_TAG, "lastLocation is not available");
					// The exception reports here and in the permission branch happen only in
					// non-release builds.
					if (!BuildTypeUtils.isRelease()) {
						Logger.exception(LOG_TAG, new RuntimeException("lastLocation is not available"));
					}
				}
			});
		} else {
			Logger.e(LOG_TAG, "ACCESS_FINE_LOCATION permission is missing");
			if (!BuildTypeUtils.isRelease()) {
				Logger.exception(LOG_TAG, new RuntimeException("ACCESS_FINE_LOCATION permission is missing"));
			}
		}
	}

	/**
	 * Returns false for a null intent and for a remote request whose installation id is empty by
	 * StringUtils.isEmpty. That second case is reported as an exception in every build, while a
	 * local reload needs no id.
	 */
	private boolean checkExtras(Intent intent) {
		boolean valid;
		if (intent == null) {
			Logger.e(LOG_TAG, "Intent is null");
			valid = false;
		} else if (intent.getBooleanExtra(EXTRA_RELOAD_LOCAL_STORED_GEOFENCES, false)) {
			valid = true;
		} else {
			final String installationId = intent.getStringExtra(EXTRA_INSTALLATION_ID);
			if (StringUtils.isEmpty(installationId)) {
				Logger.exception(LOG_TAG, new RuntimeException("EXTRA_INSTALLATION_ID is required to load remote geofences"));
				valid = false;
			} else {
				valid = true;
			}
		}
		return valid;
	}

}
