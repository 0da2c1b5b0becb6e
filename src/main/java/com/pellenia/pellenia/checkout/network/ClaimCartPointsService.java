/*
 * Sends GET carts/{cartId}/actions/claim_points and hands the decoded Gamification to the caller's
 * callback through createCallback, with no extra validation.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class ClaimCartPointsService extends AbstractService {

    private static final String LOG_TAG = ClaimCartPointsService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public ClaimCartPointsService(final ServiceConfigurator configurator) {
        this.serviceApi = createService(ServiceApi.class, configurator);
    }

    public void claim(final String cartId, final ServiceCallback<Gamification> callback) {
        // Stores the request in the inherited call field, replacing any earlier request.
        call = serviceApi.claim(cartId);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorMessage, final int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorMessage)));
    }

//region ENDPOINT
    private interface ServiceApi {

        @GET("carts/{cartId}/actions/claim_points")
        Call<Gamification> claim(@Path("cartId") final String cartId);
    }
//endregion
}
