/*
 * Declares a stoppable request for the gamification dashboard, delivered asynchronously as a
 * GamificatioHome through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

/**
 * The result arrives later through the callback, so callers must not expect it when getHome
 * returns.
 */
public interface GetHomeService extends Stoppable {
    void getHome(ServiceCallback<GamificatioHome> serviceCallback);
}
