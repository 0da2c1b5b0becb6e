package com.pellenia.pellenia.landing.network;

import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * Loads one campaign landing by its id, delivering the result through the callback.
 */
public interface LandingService extends Stoppable {

    void getLanding(String landingId, ServiceCallback<Landing> callback);
}
