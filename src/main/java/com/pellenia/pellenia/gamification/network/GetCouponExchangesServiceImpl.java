/*
 * Retrieves coupon exchanges with a parameterless GET through a Retrofit interface created in the
 * constructor from the shared ServiceConfigurator. The queued request reports back through
 * createCallback to the caller's ServiceCallback. HTTP failures are sent to the Logger wrapped in
 * a RuntimeException.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponExchangesContainer;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetCouponExchangesServiceImpl extends AbstractService implements GetCouponExchangesService {
    private static final String LOG_TAG = GetCouponExchangesServiceImpl.class.getSimpleName();

    private final GetCouponExchangesServiceApi serviceApi;

    public GetCouponExchangesServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetCouponExchangesServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getCouponExchanges(ServiceCallback<CouponExchangesContainer> serviceCallback) {
        // Storing the Call in the inherited field keeps it reachable after this method returns. A
        // second request overwrites the reference to the first, and the first keeps running.
        call =  serviceApi.getCouponExchanges();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetCouponExchangesServiceApi {
        /**
         * The response body is converted directly into a CouponExchangesContainer, so the JSON
         * must match that type.
         */
        @GET("me/coupons")
        Call<CouponExchangesContainer> getCouponExchanges();
    }
}
