/*
 * Exchanges a refresh token for a new AccessToken by posting an OAuth refresh_token grant as a
 * form to oauth/token. The caller's callback is given directly to createCallback, so failures are
 * not turned into GiftListError values here. Every HTTP failure is logged, whatever its status.
 */
package com.pellenia.pellenia.giftlist.network;

import com.pellenia.pellenia.giftlist.network.models.AccessToken;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GiftListRefreshTokenServiceImpl extends AbstractService implements GiftListRefreshTokenService {

    private static final String LOG_TAG = GiftListRefreshTokenServiceImpl.class.getSimpleName();

    private GiftListRefreshTokenServiceApi serviceApi;

    public GiftListRefreshTokenServiceImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GiftListRefreshTokenServiceApi.class, serviceConfigurator);
    }

    @Override
    public void giftListRefreshToken(String refreshToken, final ServiceCallback<AccessToken> callback) {
        // Sends grant_type=refresh_token and refresh_token=<given value> as form fields; this
        // replaces any earlier call held by the instance.
        call = serviceApi.giftListRefreshToken("refresh_token", refreshToken);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // No status is filtered out here, unlike some of the gift-list services.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GiftListRefreshTokenServiceApi {

        @FormUrlEncoded
        @POST("oauth/token")
        Call<AccessToken> giftListRefreshToken(@Field("grant_type") String grantType,
                      @Field("refresh_token") String refreshToken);
    }

}
