/*
 * Posts to me/scratches/coupon_templates/{id}/coupons, filling the id from the card's scratch
 * template id and sending an empty string as the body. The caller's callback goes through the
 * inherited createCallback before the request is queued, and the response card comes back through
 * it. HTTP failures are logged as exceptions built from url and message.
 */
package com.pellenia.pellenia.scratchcard.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.scratchcard.network.models.ScratchCard;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UpdateScratchCardServiceImpl extends AbstractService implements UpdateScratchCardService {
    private static final String LOG_TAG = UpdateScratchCardServiceImpl.class.getSimpleName();

    private interface UpdateScratchCardServiceApi {
        @POST("me/scratches/coupon_templates/{id}/coupons")
        Call<ScratchCard> updateScratchCard(@Path("id") String scratchId, @Body String body);
    }

    private final UpdateScratchCardServiceApi serviceApi;

    public UpdateScratchCardServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(UpdateScratchCardServiceApi.class, serviceConfigurator);
    }

    @Override
    public void updateScratchCard(final ScratchCard scratchCard, final ServiceCallback<ScratchCard> callback) {
        // Only the template id is taken from the card; none of its other fields reach the request.
        call = serviceApi.updateScratchCard(scratchCard.getScratchTemplateId(), "");
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is ignored here, as in the daily-card service.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }
}
