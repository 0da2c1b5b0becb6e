/*
 * Confirms an account by sending a GET to users/confirmation/{code}, with no request body, and
 * reports the empty result to the callback. Failures pass through the MyAccount callback, so a 401
 * or 403 reaches the caller as SIGN_IN_REQUIRED.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetConfirmAccountServiceImpl extends MyAccountService implements GetConfirmAccountService {
    private static final String LOG_TAG = GetConfirmAccountServiceImpl.class.getSimpleName();

    private final PostConfirmAccountServiceApi serviceApi;

    public GetConfirmAccountServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(PostConfirmAccountServiceApi.class, configurator);
    }

    @Override
    public void confirmAccount(String code, final ServiceCallback<Void> callback) {
        // The code becomes a single path segment, and the pending call is stored in the inherited
        // call field before it is queued.
        call = serviceApi.confirmAccount(code);
        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    private interface PostConfirmAccountServiceApi {
        @GET("users/confirmation/{code}")
        Call<Void> confirmAccount(@Path("code") String code);
    }
}
