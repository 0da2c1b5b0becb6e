/*
 * A background job that removes all geofences through GeofenceHelper.removeAll. The helper is
 * injected in onCreate, before JobIntentService calls onHandleWork, so it is set by then. The
 * outcome of the removal is ignored on both success and failure.
 */
package com.pellenia.pellenia.geofences.services;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.utils.Logger;

import javax.inject.Inject;

public class GeofenceRemovalIntentService extends JobIntentService {

	private static final String LOG_TAG = GeofenceRemovalIntentService.class.getSimpleName();

	/**
	 * enqueueWork needs the same id on every enqueue of this class.
	 */
	private static final int JOB_ID = 1002;

	@Inject
	GeofenceHelper mGeofenceHelper;

	public static void enqueueWork(Context context) {
		enqueueWork(context, GeofenceRemovalIntentService.class, JOB_ID,
				new Intent(context, GeofenceRemovalIntentService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
	}

	@Override
	protected void onHandleWork(Intent intent) {
		Logger.d(LOG_TAG, "onHandleWork");
		mGeofenceHelper.removeAll(new GeofenceHelper.Callback() {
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

}
