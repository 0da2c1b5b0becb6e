/*
 * Loads the scoring history with a parameterless GET through a Retrofit interface created once in
 * the constructor. Each getHistory call replaces the Call held in the inherited call field,
 * enqueues it, and routes the outcome through createCallback to the caller. HTTP failures are
 * logged under this class's simple name as a RuntimeException.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.history.GamificatioHistory;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetHistoryServiceImpl extends AbstractService implements GetHistoryService {
    private static final String LOG_TAG = GetHistoryServiceImpl.class.getSimpleName();
    private final GetHistoryServiceApi serviceApi;

    public GetHistoryServiceImpl(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(GetHistoryServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getHistory(ServiceCallback<GamificatioHistory> serviceCallback) {
        // Assigning the field before enqueueing means the stored reference already points at the
        // running request when enqueue starts it.
        this.call = serviceApi.getHistory();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetHistoryServiceApi {
        @GET("me/scoring/history")
        Call<GamificatioHistory> getHistory();
    }
}
