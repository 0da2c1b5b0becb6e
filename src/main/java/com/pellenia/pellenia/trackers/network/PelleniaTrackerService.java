/*
 * Stoppable service that sends one tracking event and reports the result through a Void callback.
 */
package com.pellenia.pellenia.trackers.network;

import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PelleniaTrackerService extends Stoppable {

    void trackEvent(PelleniaTrackingEvent event, ServiceCallback<Void> callback);
}
