/*
 * Supplies tracker service instances to callers.
 */
package com.pellenia.pellenia.trackers.network;

public interface TrackingServicesFactory {

    PelleniaTrackerService createPelleniaTrackerService();

}
