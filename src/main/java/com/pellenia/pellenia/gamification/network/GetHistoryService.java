/*
 * Declares a stoppable request for the gamification history, delivered asynchronously as a
 * GamificatioHistory through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface GetHistoryService extends Stoppable {
    void getHistory(ServiceCallback<GamificatioHistory> serviceCallback);
}
