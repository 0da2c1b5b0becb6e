/*
 * Reports a gamification event by POSTing to the execute_event action through a Retrofit interface
 * built in the constructor. The enqueued Call is kept in the inherited call field, and
 * createCallback turns its asynchronous outcome into calls on the caller's ServiceCallback. HTTP
 * failures are logged as a RuntimeException.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.Event;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PostEventServiceImpl extends AbstractService implements PostEventService {

    private static final String LOG_TAG = PostEventServiceImpl.class.getSimpleName();

    private final PostEventServiceApi serviceApi;

    public PostEventServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostEventServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postEvent(Event event, ServiceCallback<PostEventResponse> serviceCallback) {
        // Only the event's key is sent, as the event_key query parameter, and nothing else is read
        // from the Event. A null event throws a NullPointerException before any request is made.
        // The body is an empty string because Retrofit rejects a null @Body.
        call =  serviceApi.postEvent(event.getKey(), "");
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface PostEventServiceApi {
        /**
         * For example, a key of "login" is sent as ?event_key=login, URL-encoded by Retrofit, on
         * this path.
         */
        @POST("me/scoring/actions/execute_event")
        Call<PostEventResponse> postEvent(@Query("event_key") String eventKey, @Body String body);
    }
}
