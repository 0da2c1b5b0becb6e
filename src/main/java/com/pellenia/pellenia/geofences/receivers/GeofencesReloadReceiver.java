/*
 * A broadcast receiver that queues a reload of the locally stored geofences on
 * GeofenceUpdateIntentService. It only does so when a location provider is enabled and
 * notifications by geolocation are switched on. The description passed to the constructor appears
 * only in the log line, and the reload itself runs in the queued job rather than in onReceive.
 */
package com.pellenia.pellenia.geofences.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.utils.LocationUtils;
import com.pellenia.pellenia.utils.Logger;

import javax.inject.Inject;

public class GeofencesReloadReceiver extends BroadcastReceiver {

	private static final String LOG_TAG = GeofencesReloadReceiver.class.getSimpleName();

	private final String mEventDescription;

	@Inject
	NotificationsRepository mNotificationsRepository;

	public GeofencesReloadReceiver(String eventDescription) {
		mEventDescription = eventDescription;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Injection runs on every broadcast, and the repository field stays null until the first
		// one. The application context must be a PelleniaApplication.
		getApplication(context).getApplicationComponent().inject(this);
		reloadGeofences(context);
	}

	private PelleniaApplication getApplication(Context context) {
		return (PelleniaApplication) context.getApplicationContext();
	}

	private void reloadGeofences(Context context) {
		// The provider check runs first, so the repository is asked only when location is
		// available.
		if (
				LocationUtils.isLocationProviderEnabled(context)
						&&
						mNotificationsRepository.isNotificationsByGeolocationEnabled()) {
			Logger.i(LOG_TAG, mEventDescription + " - Reloading geofences");
			GeofenceUpdateIntentService.enqueueLocalStoredGeofencesWork(context);
		}
	}
}
