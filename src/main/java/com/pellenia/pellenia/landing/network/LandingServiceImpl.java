/*
 * Fetches one landing by id over HTTP and reports the result through a ServiceCallback. The
 * constructor builds a Retrofit implementation of the private LandingServiceApi through the
 * inherited createService. getLanding runs its work inside executeRequest, stores the Call in the
 * inherited call field and enqueues it asynchronously with a callback made by createCallback. HTTP
 * failures arrive at logHttpFailure, which logs them as exceptions.
 */
package com.pellenia.pellenia.landing.network;

import com.pellenia.pellenia.landing.models.Landing;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit client for the landings endpoint.
 */
public class LandingServiceImpl extends AbstractService implements LandingService {

    private static final String LOG_TAG = LandingServiceImpl.class.getSimpleName();

    private final LandingServiceApi serviceApi;

    /**
     * Retrofit builds each request from these annotations; the landingId argument fills the
     * {landingId} segment of the path.
     */
    private interface LandingServiceApi {
        @GET("landings/{landingId}")
        Call<Landing> getLanding(@Path("landingId") String landingId);
    }

    public LandingServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createService(LandingServiceApi.class, configurator);
    }

    @Override
    public void getLanding(final String landingId, final ServiceCallback<Landing> callback) {
        executeRequest(new Func() {
            @Override
            public void apply() {
                call = serviceApi.getLanding(landingId);
                call.enqueue(createCallback(callback));
            }
        });
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The URL and message are wrapped in a RuntimeException so the failure is logged as an
        // exception.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }
}
