/*
 * Updates the signed-in user's profile with a PUT to me, sending the User as the body and passing
 * the server's Message to the callback. The endpoint proxy is built once in the constructor. Each
 * request stores a fresh Call in the inherited call field and enqueues it through the cancellable
 * callback wrapper from MyAccountService.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class PostUserUpdateServiceImpl extends MyAccountService implements PostUserUpdateService {
    private static final String LOG_TAG = PostUserUpdateServiceImpl.class.getSimpleName();

    /**
     * Set once in the constructor and reused by every update request.
     */
    private PostUserUpdateServiceApi serviceApi;

    public PostUserUpdateServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostUserUpdateServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postUserUpdate(User user, ServiceCallback<Message> serviceCallback) {
        // Builds a new Call for this request, replacing any earlier one held in the shared call
        // field.
        call = serviceApi.postUserUpdate(user);
        call.enqueue(createMyAccountCancellableCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // Logs every HTTP failure without filtering on errorCode.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostUserUpdateServiceApi {

        /**
         * PUT to me replaces the profile with the supplied User body.
         */
        @PUT("me")
        Call<Message> postUserUpdate(@Body final User signUpUser);
    }
}
