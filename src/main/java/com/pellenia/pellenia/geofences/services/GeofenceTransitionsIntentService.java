/*
 * Handles geofence transition intents on the IntentService worker thread. Each intent is parsed
 * into a GeofencingEvent and errors are logged. Otherwise a PelleniaGeofenceEvent is built from
 * the first triggering geofence, a debug notification is shown and the event is posted through the
 * repository. The helper and the repository are both injected in onCreate, before any intent
 * arrives, and the server response goes to a GeofencesCallback built around the helper.
 */
package com.pellenia.pellenia.geofences.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofenceEvent;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.NotificationUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import javax.inject.Inject;

public class GeofenceTransitionsIntentService extends IntentService {

	private static final String LOG_TAG = GeofenceTransitionsIntentService.class.getSimpleName();

	@Inject
	GeofenceHelper mGeofenceHelper;

	@Inject
	GeofencesRepository mRepository;

	public GeofenceTransitionsIntentService() {
		// The name passed here names the worker thread.
		super(LOG_TAG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			Logger.e(LOG_TAG, "Intent is null");
			return;
		}
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		// GEOFENCE_NOT_AVAILABLE is only logged as a warning, while any other error code is
		// reported as an exception.
		if (geofencingEvent.hasError()) {
			String errorMessage = "geofencingEvent has errorCode: " +
					GeofenceStatusCodes.getStatusCodeString(geofencingEvent.getErrorCode());
			if (geofencingEvent.getErrorCode() == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
				Logger.w(LOG_TAG, errorMessage);
			} else {
				Logger.exception(LOG_TAG, new RuntimeException(errorMessage));
			}
		} else {
			handleGeofencingEvent(geofencingEvent);
		}
	}

	private void handleGeofencingEvent(GeofencingEvent geofencingEvent) {
		Logger.i(LOG_TAG, "Handling geofence event");
		PelleniaGeofenceEvent geofenceEvent = buildPelleniaGeofenceEvent(geofencingEvent);
		if (geofenceEvent != null) {
			// The debug notification is shown before the post is attempted, whatever its outcome.
			NotificationUtils.showDebugNotification(getApplicationContext(), geofenceEvent.getGeofenceId(), geofenceEvent.getAction());
			postGeofenceEvent(geofenceEvent);
		}
	}

	private PelleniaGeofenceEvent buildPelleniaGeofenceEvent(GeofencingEvent geofencingEvent) {
		List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
		Location triggeringLocation = geofencingEvent.getTriggeringLocation();
		int geofenceTransition = geofencingEvent.getGeofenceTransition();
		// A missing geofence list, a missing location or a transition of -1 (the value
		// GeofencingEvent gives when none is present) each yield null, so nothing is posted. The
		// exception report is skipped in release builds.
		if (CollectionUtils.isNullOrEmpty(triggeringGeofences)
				||
				triggeringLocation == null ||
				geofenceTransition == -1) {
			Logger.e(LOG_TAG, "Cannot build geofence event");
			if (!BuildTypeUtils.isRelease()) {
				Logger.exception(LOG_TAG, new RuntimeException("Cannot build geofence event"));
			}
			return null;
		} else {
			// Only the first triggering geofence becomes the event, and any others in the same
			// intent are not posted.
			Geofence geofenceToBeHandled = triggeringGeofences.get(0);
			return new PelleniaGeofenceEvent(geofenceToBeHandled, geofenceTransition, triggeringLocation);
		}
	}

	private void postGeofenceEvent(PelleniaGeofenceEvent geofenceEvent) {
		Logger.i(LOG_TAG, "Connecting to LocationServices");
		Logger.i(LOG_TAG, "Posting geofence event " + geofenceEvent);

		// The application must be a PelleniaApplication. The installation id is read again for
		// each event.
		String installationId = ((PelleniaApplication) getApplication()).getInstallationId();
		// A new callback is made for each event and holds the injected helper.
		mRepository.postGeofenceEvent(installationId, geofenceEvent, new GeofencesCallback(mGeofenceHelper) );
	}

}
