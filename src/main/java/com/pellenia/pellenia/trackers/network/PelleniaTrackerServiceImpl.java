/*
 * Sends tracking events to the backend with a Retrofit POST and logs HTTP failures.
 */
package com.pellenia.pellenia.trackers.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PelleniaTrackerServiceImpl extends AbstractService implements PelleniaTrackerService {

    private static final String LOG_TAG = PelleniaTrackerServiceImpl.class.getSimpleName();

    public PelleniaTrackerServiceImpl(ServiceConfigurator serviceConfigurator) {
        super();
        // createService builds the Retrofit implementation of the API interface from the
        // configurator.
        serviceApi = createService(PelleniaTrackerServiceApi.class, serviceConfigurator);
    }

    public interface PelleniaTrackerServiceApi {

        /**
         * Posts to the relative path tracking, with the event serialized as the request body.
         */
        @POST("tracking")
        Call<Void> trackEvent(@Body PelleniaTrackingEvent event);

    }

    private final PelleniaTrackerServiceApi serviceApi;

    @Override
    public void trackEvent(PelleniaTrackingEvent event, ServiceCallback<Void> callback) {
        // The call is stored in the inherited call field, then enqueued to run asynchronously with
        // a callback adapted by createCallback.
        call = serviceApi.trackEvent(event);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String errorMessage, int httpCode) {
        // The HTTP code is ignored; the formatted url and message are wrapped in a
        // RuntimeException for logging.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorMessage)));
    }
}
