/*
 * Fetches one coupon template's detail with a GET whose path embeds the given id, using a Retrofit
 * interface created once in the constructor. The request is queued asynchronously, and its outcome
 * reaches the caller's ServiceCallback through createCallback. The Call is stored in the inherited
 * call field, replacing any earlier one. HTTP failures are logged as a RuntimeException built from
 * the formatted url and message.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.detail.CouponDetail;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetCouponDetailServiceImpl extends AbstractService implements GetCouponDetailService {
    private static final String LOG_TAG = GetCouponDetailServiceImpl.class.getSimpleName();
    private final GetCouponDetailServiceApi serviceApi;

    public GetCouponDetailServiceImpl(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(GetCouponDetailServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getCoupon(String id, ServiceCallback<CouponDetail> serviceCallback) {
        this.call = serviceApi.getCoupon(id);
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetCouponDetailServiceApi {
        /**
         * Retrofit URL-encodes the id before it replaces {id}, so an id containing a slash stays
         * one path segment instead of adding another.
         */
        @GET("me/scoring/coupon_templates/{id}")
        Call<CouponDetail> getCoupon(@Path("id") String id);
    }
}
