/*
 * Completes password recovery with a PUT to users/recovery/{recoveryCode}. The whole
 * RecoverPassword goes in the body and its confirmation code fills the path segment. Success is
 * reported to the callback with no body.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.RecoverPassword;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class PostRecoverPasswordServiceImpl extends MyAccountService implements PostRecoverPasswordService {

    private static final String LOG_TAG = PostRecoverPasswordServiceImpl.class.getSimpleName();

    /**
     * Assigned only in the constructor and read by each request.
     */
    private PostRecoverPasswordServiceApi serviceApi;

    public PostRecoverPasswordServiceImpl(final ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(PostRecoverPasswordServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postRecoverPassword(RecoverPassword recoverPassword, ServiceCallback<Void> callback) {
        // The path value comes from the same object used as the body; for a confirmation code
        // "abc123" the request goes to users/recovery/abc123, and Retrofit URL-encodes the value
        // by default. A null recoverPassword throws NullPointerException here before any request
        // exists.
        call = serviceApi.recoverPassword(recoverPassword, recoverPassword.getConfirmationCode());
        call.enqueue(createMyAccountCancellableCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String errorString, int errorCode) {
        // Logs every failure status without looking at errorCode.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostRecoverPasswordServiceApi {

        @PUT("users/recovery/{recoveryCode}")
        Call<Void> recoverPassword(@Body final RecoverPassword recoverPassword, @Path("recoveryCode") final String confirmationCode);
    }
}
