/*
 * Validates a gift-list PIN by requesting an OAuth token with the password grant: the id goes as
 * username and the code as password, form-encoded to oauth/token. The caller's callback goes
 * straight to createCallback, so no GiftListError decoding happens here. The logging hook skips
 * 400 and 404, and every other failing status is logged.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.giftlist.network.models.GiftListValidate;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PostGiftListValidateCodeServiceImpl extends AbstractService implements PostGiftListValidateCodeService {

    private static final String LOG_TAG = PostGiftListValidateCodeServiceImpl.class.getSimpleName();

    /**
     * Retrofit proxy built once from the configurator, which the factory supplies as the OAuth
     * one.
     */
    private PostGiftListValidateCodeServiceApi serviceApi;

    public PostGiftListValidateCodeServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostGiftListValidateCodeServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postGiftListValidateCode(GiftListValidate giftListValidate, final ServiceCallback<AccessToken> callback) {
        // Example body: grant_type=password&username=<getIdeafixId()>&password=<getCode()>; this
        // assignment replaces any earlier call.
        call = serviceApi.postGiftListValidateCode("password", giftListValidate.getIdeafixId(), giftListValidate.getCode());
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // 404 and 400 are left unlogged, while every other failing status is logged, so a rejected
        // id or code does not raise an exception report.
        if (statusCode != HttpURLConnection.HTTP_NOT_FOUND && statusCode != HttpURLConnection.HTTP_BAD_REQUEST) {
            Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
        }
    }

    private interface PostGiftListValidateCodeServiceApi {
        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessToken> postGiftListValidateCode(@Field("grant_type") String grantType,
                      @Field("username") String ideafixID, @Field("password") String giftListPIN);
    }

}
