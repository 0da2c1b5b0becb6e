/*
 * Exchanges a coupon template by sending a POST to its coupons collection through a Retrofit
 * interface built once in the constructor. The result is queued asynchronously and passed through
 * createCallback to the caller's ServiceCallback. The pending Call is kept in the inherited call
 * field, so each new exchange replaces the reference to the previous one. HTTP failures go to the
 * Logger as a RuntimeException carrying the formatted url and message.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponExchanged;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class ExchangeCouponServiceImpl extends AbstractService implements ExchangeCouponService {
    private static final String LOG_TAG = ExchangeCouponServiceImpl.class.getSimpleName();

    private final ExchangeCouponServiceApi serviceApi;

    public ExchangeCouponServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(ExchangeCouponServiceApi.class, serviceConfigurator);
    }

    @Override
    public void exchangeCoupon(String id, ServiceCallback<CouponExchanged> serviceCallback) {
        // Retrofit rejects a null @Body value, so an empty string is sent. The template is chosen
        // only by the id substituted into {id}.
        call =  serviceApi.exchangeCoupon(id,"");
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface ExchangeCouponServiceApi {
        @POST("me/scoring/coupon_templates/{id}/coupons")
        Call<CouponExchanged> exchangeCoupon(@Path("id") String id, @Body String body);
    }
}
