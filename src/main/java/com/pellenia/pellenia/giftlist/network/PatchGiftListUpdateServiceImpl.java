/*
 * Sends partial edits for one gift list as a PATCH whose JSON-style body is the given
 * GiftListEdit, and returns the server's GiftListEdit. The request is enqueued and wrapped in a
 * GiftListCallback. That callback converts failures into GiftListError, and the anonymous subclass
 * forwards either outcome to the caller's callback. Every HTTP failure is logged.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public class PatchGiftListUpdateServiceImpl extends AbstractService implements PatchGiftListUpdateService {

    private static final String LOG_TAG = PatchGiftListUpdateServiceImpl.class.getSimpleName();

    /**
     * Retrofit proxy created once in the constructor and reused for every update.
     */
    private PatchGiftListUpdateServiceApi serviceApi;

    /**
     * Given to GiftListCallback for the localized network error message.
     */
    private final Context context;

    public PatchGiftListUpdateServiceImpl(Context context, ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PatchGiftListUpdateServiceApi.class, serviceConfigurator);
        this.context = context;
    }

    @Override
    public void patchGiftListUpdate(String reportID, String token, GiftListEdit giftListEdit,
                                    final ServiceWithErrorCallback<GiftListEdit, GiftListError> serviceCallback) {
        // The edit object becomes the request body, and the token is sent verbatim as the
        // Authorization header; the new call replaces any earlier one.
        call = serviceApi.patchGiftListUpdate(reportID, giftListEdit, token);
        call.enqueue(createCallback(new GiftListCallback<GiftListEdit>(context) {
            @Override
            public void onResponse(Call<GiftListEdit> call, Response<GiftListEdit> response) {
                // The server's copy of the edit is forwarded as Retrofit delivered it.
                serviceCallback.onSuccess(response.body());
            }

            @Override
            public void failure(GiftListError giftListError, Response response) {
                // The error type was set by GiftListCallback from the failure kind or server body.
                serviceCallback.onFailure(giftListError.getServiceErrorType(), giftListError);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Logs every failed status; nothing is filtered for this endpoint.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface PatchGiftListUpdateServiceApi {
        /**
         * {id} takes reportID, so the PATCH targets the gift list resource itself.
         */
        @PATCH("gifts/gift-lists/{id}")
        Call<GiftListEdit> patchGiftListUpdate(@Path("id") String reportID, @Body GiftListEdit giftListEdit,
                                               @Header("Authorization") String authorization);
    }

}
