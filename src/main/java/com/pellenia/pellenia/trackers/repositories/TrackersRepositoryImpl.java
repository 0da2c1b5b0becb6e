/*
 * Sends tracking events through a service obtained from the factory, keeping only the most recent
 * service so that it can be stopped.
 */
package com.pellenia.pellenia.trackers.repositories;

import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.trackers.network.PelleniaTrackerService;
import com.pellenia.pellenia.trackers.network.PelleniaTrackingEvent;
import com.pellenia.pellenia.trackers.network.TrackingServicesFactory;

public class TrackersRepositoryImpl extends AbstractRepository implements TrackersRepository {

    private final TrackingServicesFactory factory;

    /**
     * Null until the first trackEvent; replaced on every call.
     */
    private PelleniaTrackerService pelleniaTrackerService;

    public TrackersRepositoryImpl(TrackingServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void trackEvent(PelleniaTrackingEvent event, RepositoryCallback<Void> callback) {
        // The previous service is passed to safeStop before a new one is created, so only the
        // latest request's service is held.
        safeStop(pelleniaTrackerService);
        pelleniaTrackerService = factory.createPelleniaTrackerService();
        pelleniaTrackerService.trackEvent(event, wrapRepositoryCallback(callback));
    }

    @Override
    public void stop() {
        safeStop(pelleniaTrackerService);
    }
}
