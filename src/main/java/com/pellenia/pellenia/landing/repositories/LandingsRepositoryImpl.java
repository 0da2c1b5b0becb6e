/*
 * Fetches landings by creating a new LandingService from the factory for each request. That
 * service is kept in landingService, so that stop() and the next request can cancel it. Results
 * reach the caller through the inherited wrapRepositoryCallback.
 */
package com.pellenia.pellenia.landing.repositories;

import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.landing.network.LandingService;
import com.pellenia.pellenia.landing.network.LandingServiceFactory;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

/**
 * Keeps at most one running service; a new request stops the previous one first.
 */
public class LandingsRepositoryImpl extends AbstractRepository implements LandingsRepository {

    private final LandingServiceFactory factory;

    private LandingService landingService;

    public LandingsRepositoryImpl(LandingServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public void getLanding(String landingId, RepositoryCallback<Landing> callback) {
        // Stopping first keeps an older request from answering after a newer one. Before the first
        // request, landingService is null and is passed to safeStop as it is.
        safeStop(landingService);
        landingService = factory.createLandingService();
        landingService.getLanding(landingId, wrapRepositoryCallback(callback));
    }

    @Override
    public void stop() {
        safeStop(landingService);
    }
}
