/*
 * Posts a PasswordSend body to users/recovery and hands the returned Message to the caller's
 * callback. The Retrofit endpoint is built once in the constructor. Each request creates a fresh
 * Call, stores it in the inherited call field and enqueues it through the cancellable callback
 * wrapper from MyAccountService.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordSend;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostPasswordSendServiceImpl extends MyAccountService implements PostPasswordSendService {

    private static final String LOG_TAG = PostPasswordSendServiceImpl.class.getSimpleName();

    /**
     * Endpoint proxy created once through the inherited createService with the given configurator.
     */
    private final GetPasswordSendServiceApi serviceApi;

    public PostPasswordSendServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetPasswordSendServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postPasswordSend(final PasswordSend passwordSend, final ServiceCallback<Message> serviceCallback) {
        // A fresh Call per request, because a Retrofit Call cannot be enqueued twice; the previous
        // request's reference in the call field is overwritten.
        call = serviceApi.postPasswordSend(passwordSend);
        call.enqueue(createMyAccountCancellableCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // All failure statuses are logged, with no filtering on errorCode.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface GetPasswordSendServiceApi {

        /**
         * Same base path that PostRecoverPasswordServiceImpl later PUTs to with the recovery code
         * appended.
         */
        @POST("users/recovery")
        Call<Message> postPasswordSend(@Body final PasswordSend passwordChange);
    }
}
