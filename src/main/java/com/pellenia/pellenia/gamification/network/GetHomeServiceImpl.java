/*
 * Loads the scoring dashboard with a parameterless GET through a Retrofit interface that the
 * constructor creates from the given ServiceConfigurator. The Call is stored in the inherited call
 * field and enqueued, and createCallback passes the asynchronous outcome on to the caller's
 * ServiceCallback. Failed HTTP exchanges are logged as a RuntimeException built from the formatted
 * url and message.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.home.GamificatioHome;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetHomeServiceImpl extends AbstractService implements GetHomeService {
    private static final String LOG_TAG = GetHomeServiceImpl.class.getSimpleName();
    private final GetHomeServiceApi serviceApi;

    public GetHomeServiceImpl(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(GetHomeServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getHome(ServiceCallback<GamificatioHome> serviceCallback) {
        this.call = serviceApi.getHome();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetHomeServiceApi {
        @GET("me/scoring/dashboard")
        Call<GamificatioHome> getHome();
    }
}
