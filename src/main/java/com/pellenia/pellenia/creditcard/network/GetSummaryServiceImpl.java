/*
 * Fetches the last credit-card summary with a GET that carries the account id in the
 * x-fiden-account header. getSummary stores the call in the inherited call field and enqueues it
 * through createCallback around the caller's ServiceCallback. Unlike the account service, no
 * conversion to ApiError happens here.
 */
package com.pellenia.pellenia.creditcard.network;

import com.pellenia.pellenia.creditcard.network.models.Summary;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GetSummaryServiceImpl extends AbstractService implements GetSummaryService {
    private static final String LOG_TAG = GetSummaryServiceImpl.class.getSimpleName();

    private final GetSummaryServiceApi serviceApi;

    public GetSummaryServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetSummaryServiceApi.class, configurator);
    }

    @Override
    public void getSummary(String accountId, final ServiceCallback<Summary> callback) {
        call = serviceApi.getSummary(accountId);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String baseUrl, String result, int code) {
        // Every HTTP failure code is logged, with no 400 or 404 exemption as in the account
        // service.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(baseUrl, result)));
    }

    // region REST API DEFINITION

    private interface GetSummaryServiceApi {
        @GET("me/credit_cards/last_summary")
        Call<Summary> getSummary(@Header("x-fiden-account") String sessionId);
    }

    // endregion
}
