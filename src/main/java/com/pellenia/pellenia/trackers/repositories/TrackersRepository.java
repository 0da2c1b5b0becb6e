/*
 * Repository entry point for sending a tracking event, reporting completion through a Void
 * repository callback.
 */
package com.pellenia.pellenia.trackers.repositories;

import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.trackers.network.PelleniaTrackingEvent;

public interface TrackersRepository extends Repository {
    void trackEvent(PelleniaTrackingEvent event, RepositoryCallback<Void> callback);
}
