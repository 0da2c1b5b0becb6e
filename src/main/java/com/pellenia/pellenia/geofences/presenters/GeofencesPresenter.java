/*
 * Loads the stored geofences from the repository and hands them to a view, which shows either the
 * list or an empty state. The view is held through a weak reference, so the presenter does not
 * keep it alive, and once the view is collected, loading does nothing.
 */
package com.pellenia.pellenia.geofences.presenters;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GeofencesPresenter {

	private final WeakReference<GeofencesView> weakView;
	private final GeofencesRepository repository;

	public GeofencesPresenter(GeofencesView view, GeofencesRepository repository) {
		this.weakView = new WeakReference<>(view);
		this.repository = repository;
	}

	/**
	 * The repository is read on the calling thread, and an empty result goes to
	 * showEmptyGeofences.
	 */
	public void loadGeofences() {
		GeofencesView view = this.weakView.get();
		if (view != null) {
			List<PelleniaGeofence> geofences = repository.loadStoredGeofences();
			if (CollectionUtils.isNotEmpty(geofences)) {
				view.showGeofences(geofences);
			} else {
				view.showEmptyGeofences();
			}
		}
	}

	public interface GeofencesView {
		void showGeofences(List<PelleniaGeofence> geofences);
		void showEmptyGeofences();
	}
}
