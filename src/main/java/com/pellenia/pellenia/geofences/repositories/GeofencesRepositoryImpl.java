/*
 * Keeps geofences in one SharedPreferences file as Gson JSON keyed by geofence id, and keeps the
 * last successful update time in a separate file, so clearing the geofences leaves that time
 * intact. Network calls go to services built by GeofencesServicesFactory. Each new request of a
 * kind passes the previous service of that kind to safeStop and then replaces it, and stop() does
 * the same for both kinds.
 */
package com.pellenia.pellenia.geofences.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.geofences.network.GeofencesServicesFactory;
import com.pellenia.pellenia.geofences.network.GetGeofencesService;
import com.pellenia.pellenia.geofences.network.PostGeofenceEventService;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofenceEvent;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class GeofencesRepositoryImpl extends AbstractRepository implements GeofencesRepository {

	private static final String PREF_NAME = "geofencesRepository";
	private static final String PREF_META_NAME = "geofencesMetaRepository";
	/**
	 * Every entry in this file must be a geofence JSON string, because loadStoredGeofences reads
	 * all entries and casts each value to String.
	 */
	private final SharedPreferences mSharedPreferences;
	private final SharedPreferences mMetaSharedPreferences;
	private static final String LAST_SUCCESS_GEOFENCE_UPDATE_TIMESTAMP = "LAST_SUCCESS_GEOFENCE_UPDATE_TIMESTAMP";
	private final Gson mGson;

	/**
	 * Holds only the latest request's service and is null until the first postGeofenceEvent.
	 */
	private PostGeofenceEventService postGeofenceEventService;
	private GetGeofencesService getGeofencesService;

	private final GeofencesServicesFactory factory;

	public GeofencesRepositoryImpl(Context context, GeofencesServicesFactory factory) {
		this.factory = factory;
		this.mSharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		this.mMetaSharedPreferences = context.getSharedPreferences(PREF_META_NAME, Context.MODE_PRIVATE);
		this.mGson = new Gson();
	}

	@Override
	public List<PelleniaGeofence> loadStoredGeofences() {
		List<PelleniaGeofence> geofences = new ArrayList<>();
		// The order follows the map from getAll, not the insertion order, and entries that fail
		// isValid are skipped without being removed.
		for (Map.Entry<String, ?> entry : mSharedPreferences.getAll().entrySet()) {
			PelleniaGeofence geofence = mGson.fromJson((String) entry.getValue(), PelleniaGeofence.class);
			if (geofence.isValid()) {
				geofences.add(geofence);
			}
		}
		return geofences;
	}

	@Override
	public List<String> loadStoredGeofenceIds() {
		// The ids come only from parsed geofences that pass isValid, so invalid entries contribute
		// no id.
		return CollectionUtils.mapToList(loadStoredGeofences(), false, new CollectionUtils.Function<PelleniaGeofence, String>() {
			@Override
			public String apply(PelleniaGeofence item) {
				return item.getId();
			}
		});
	}

	@Override
	public void storeGeofences(List<PelleniaGeofence> geofences) {
		// Adds or overwrites by id and never deletes, so ids absent from the list stay stored, and
		// a full replacement needs removeAllStoredGeofences first. Geofences with an empty id or
		// failing isValid are dropped, and apply writes asynchronously.
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		for (PelleniaGeofence geofence : geofences) {
			String id = geofence.getId();
			if (StringUtils.isNotEmpty(id) && geofence.isValid()) {
				editor.putString(id, mGson.toJson(geofence));
			}
		}
		editor.apply();
	}

	@Override
	public void removeAllStoredGeofences() {
		mSharedPreferences.edit().clear().apply();
	}

	@Override
	public long getLastSuccessGeofenceUpdateTimestamp() {
		// Returns 0 when no successful update was ever saved.
		return mMetaSharedPreferences.getLong(LAST_SUCCESS_GEOFENCE_UPDATE_TIMESTAMP, 0);
	}

	@Override
	public void saveLastSuccessGeofenceUpdateTimestamp() {
		mMetaSharedPreferences.edit().putLong(LAST_SUCCESS_GEOFENCE_UPDATE_TIMESTAMP, new Date().getTime()).apply();
	}

	@Override
	public void postGeofenceEvent(String installationId, final PelleniaGeofenceEvent geofenceEvent,
								  final RepositoryCallback<ItemsContainer<PelleniaGeofence>> callback) {
		// A second call made before the first completes hands the older service to safeStop, so
		// only the newest request is tracked.
		safeStop(postGeofenceEventService);
		postGeofenceEventService = factory.createPostGeofenceEventService();
		postGeofenceEventService.postGeofenceEvent(installationId, geofenceEvent, wrapRepositoryCallback(callback));
	}


	@Override
	public void getGeofences(String installationId, final LatLng location,
							 final RepositoryCallback<ItemsContainer<PelleniaGeofence>> callback) {
		safeStop(getGeofencesService);
		getGeofencesService = factory.createGetGeofencesService();
		getGeofencesService.getGeofences(installationId, location, wrapRepositoryCallback(callback));
	}

	@Override
	public void stop() {
		safeStop(postGeofenceEventService);
		safeStop(getGeofencesService);
	}

}
