/*
 * Changes the signed-in account's password with a PUT to me/password/change and hands the server's
 * Message to the caller's callback. The constructor builds the Retrofit endpoint once through the
 * inherited createService. Each request then creates its own Call, keeps it in the inherited call
 * field and enqueues it asynchronously behind the cancellable callback wrapper from
 * MyAccountService.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.PasswordChange;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class PostPasswordChangeServiceImpl extends MyAccountService implements PostPasswordChangeService {

    private static final String LOG_TAG = PostPasswordChangeServiceImpl.class.getSimpleName();

    /**
     * Retrofit proxy for the private endpoint interface, built once in the constructor and reused
     * by every request.
     */
    private final PostPasswordChangeServiceApi serviceApi;

    public PostPasswordChangeServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostPasswordChangeServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postPasswordChange(final PasswordChange passwordChange, final ServiceCallback<Message> serviceCallback) {
        // A Retrofit Call can be enqueued only once, so every request builds a new one; assigning
        // it to the shared call field replaces the reference to any earlier request.
        call = serviceApi.postPasswordChange(passwordChange);
        call.enqueue(createMyAccountCancellableCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // Every HTTP error status is logged here; errorCode is not consulted.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostPasswordChangeServiceApi {

        @PUT("me/password/change")
        Call<Message> postPasswordChange(@Body final PasswordChange passwordChange);
    }
}
