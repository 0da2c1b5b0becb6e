/*
 * Declares a stoppable operation that posts an Event to the server and reports the
 * PostEventResponse asynchronously through a ServiceCallback.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.Event;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostEventService extends Stoppable {
    void postEvent(Event event, ServiceCallback<PostEventResponse> serviceCallback);
}
