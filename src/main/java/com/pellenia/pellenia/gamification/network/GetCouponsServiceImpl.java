/*
 * Lists coupon templates with a parameterless GET through a Retrofit interface that the
 * constructor builds from the given ServiceConfigurator. The enqueued Call is kept in the
 * inherited call field, and its result is adapted by createCallback for the caller's
 * ServiceCallback. A failed HTTP exchange is logged as a RuntimeException carrying the formatted
 * url and message.
 */
package com.pellenia.pellenia.gamification.network;

import com.pellenia.pellenia.gamification.network.models.home.Account;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetCouponsServiceImpl extends AbstractService implements GetCouponsService {
    private static final String LOG_TAG = GetCouponsServiceImpl.class.getSimpleName();
    private final GetCouponsServiceApi serviceApi;

    public GetCouponsServiceImpl(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(GetCouponsServiceApi.class, serviceConfigurator);
    }

    @Override
    public void getCoupons(ServiceCallback<ItemsContainer<Account.Coupon>> serviceCallback) {
        this.call = serviceApi.getCoupons();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetCouponsServiceApi {
        /**
         * The generic return type tells Retrofit's converter to read the body as an ItemsContainer
         * of Account.Coupon, so the JSON must match that container's shape.
         */
        @GET("me/scoring/coupon_templates")
        Call<ItemsContainer<Account.Coupon>> getCoupons();
    }
}
