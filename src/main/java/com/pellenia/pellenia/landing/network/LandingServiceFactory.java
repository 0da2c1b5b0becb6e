package com.pellenia.pellenia.landing.network;

/**
 * Returns a new service on each call; the repository creates one per request.
 */
public interface LandingServiceFactory {

    LandingService createLandingService();
}
