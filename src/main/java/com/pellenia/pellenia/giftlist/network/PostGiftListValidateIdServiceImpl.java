/*
 * Submits a gift-list id to the users pin-token endpoint and returns the server's
 * GiftListValidate. The id fills the path, and the body is an empty string. The request is
 * enqueued inside a GiftListCallback, which turns failures into GiftListError, and the anonymous
 * subclass forwards either outcome to the caller. The logging hook skips 404 only.
 */
package com.pellenia.pellenia.giftlist.network;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.models.GiftListError;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostGiftListValidateIdServiceImpl extends AbstractService implements PostGiftListValidateIdService {

    private static final String LOG_TAG = PostGiftListValidateIdServiceImpl.class.getSimpleName();

    /**
     * Final, unlike the other services' proxies; it is built once in the constructor.
     */
    private final PostGiftListValidateIdServiceApi serviceApi;

    /**
     * Given to GiftListCallback to resolve the network error message.
     */
    private final Context context;

    public PostGiftListValidateIdServiceImpl(Context context, ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostGiftListValidateIdServiceApi.class, serviceConfigurator);
        this.context = context;
    }

    @Override
    public void postGiftListValidateId(GiftListValidate giftListValidate,
                                       final ServiceWithErrorCallback<GiftListValidate, GiftListError> serviceCallback) {
        // Only getIdeafixId is read from the argument; the body is always an empty string, and no
        // Authorization header is sent.
        call = serviceApi.postGiftListIdSend(giftListValidate.getIdeafixId(), "");
        call.enqueue(createCallback(new GiftListCallback<GiftListValidate>(context) {
            @Override
            public void onResponse(Call<GiftListValidate> call, Response<GiftListValidate> response) {
                // The returned GiftListValidate is forwarded as Retrofit delivered it.
                serviceCallback.onSuccess(response.body());
            }

            @Override
            public void failure(GiftListError giftListError, Response response) {
                // Error type and message were resolved by GiftListCallback before this call.
                serviceCallback.onFailure(giftListError.getServiceErrorType(), giftListError);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // 404 is left unlogged, so an id the server does not know produces no exception report;
        // every other failing status is logged.
        if (statusCode != HttpURLConnection.HTTP_NOT_FOUND) {
            Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
        }
    }

    private interface PostGiftListValidateIdServiceApi {
        @POST("gifts/users/{id}/pin-token")
        Call<GiftListValidate> postGiftListIdSend(@Path("id") String ideafixId, @Body String email);
    }

}
