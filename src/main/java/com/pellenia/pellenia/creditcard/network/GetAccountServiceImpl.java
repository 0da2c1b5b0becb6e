/*
 * Fetches the credit-card account summary with a GET that carries the account id in a request
 * header. getAccount stores the Retrofit call in the inherited call field. It then enqueues the
 * call through createCallback, wrapped around a CreditCardCallback that turns failures into
 * ApiError. A 401 or 403 response is reported as SIGN_IN_REQUIRED; other failures keep the error
 * type already set on the ApiError.
 */
package com.pellenia.pellenia.creditcard.network;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.Account;
import com.pellenia.pellenia.creditcard.network.models.ApiError;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;

public class GetAccountServiceImpl extends AbstractService implements GetAccountService {

    private static final String LOG_TAG = GetAccountServiceImpl.class.getSimpleName();

    private final GetAccountServiceApi serviceApi;
    private final String networkErrorMessage;

    public GetAccountServiceImpl(Context context, ServiceConfigurator configurator) {
        this.serviceApi = createService(GetAccountServiceApi.class, configurator);
        // Resolved once here so each per-request callback can substitute it for NETWORK failures.
        networkErrorMessage = context.getString(R.string.credit_card_service_error_message);
    }

    @Override
    public void getAccount(String accountId, final ServiceWithErrorCallback<Account, ApiError> callback) {
        // Overwrites the inherited call field on every request.
        call = serviceApi.getAccount(accountId);
        call.enqueue(createCallback(new CreditCardCallback<Account>(networkErrorMessage) {

            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void failure(ApiError apiError, Response response) {
                // response may be null, so it is checked before reading the code. For example, a
                // 404 keeps the ApiError's own type, while 403 becomes SIGN_IN_REQUIRED.
                if ((response != null) && (response.code() == 401
                        || response.code() == 403)) {

                    callback.onFailure(ServiceErrorType.SIGN_IN_REQUIRED, apiError);
                } else {
                    callback.onFailure(apiError.getServiceErrorType(), apiError);
                }
            }
        }));
    }

    @Override
    protected void logHttpFailure(String baseUrl, String result, int code) {
        // 400 and 404 are not sent to Logger.exception; any other code, such as 500, is logged.
        if (code != 400 && code != 404) {
            Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(baseUrl, result)));
        }
    }

    // region REST API DEFINITION

    private interface GetAccountServiceApi {
        /**
         * The value passed as accountId travels in the x-fiden-account header, not the path.
         */
        @GET("me/credit_cards/summary")
        Call<Account> getAccount(@Header("x-fiden-account") String sessionId);
    }

    // endregion
}
