/*
 * Registers a new user by POSTing the SignUpUser as the body to users and delivers the server's
 * Message to the callback. The endpoint proxy is built once in the constructor. Each request makes
 * a fresh Call, stores it in the inherited call field and enqueues it through the cancellable
 * callback wrapper.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.Message;
import com.pellenia.pellenia.myaccount.network.models.SignUpUser;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostSignUpServiceImpl extends MyAccountService implements PostSignUpService {

    private static final String LOG_TAG = PostSignUpServiceImpl.class.getSimpleName();

    private final PostSignUpServiceApi serviceApi;

    public PostSignUpServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostSignUpServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postSignUp(final SignUpUser signUpUser, final ServiceCallback<Message> serviceCallback) {
        // A new Call per request, since a Retrofit Call can be enqueued only once; it overwrites
        // the previous request's reference.
        call = serviceApi.postSignUp(signUpUser);
        call.enqueue(createMyAccountCancellableCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // Every failure status is logged, with errorCode ignored.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostSignUpServiceApi {

        /**
         * POST to the users collection; the signUpUser object is serialized as the body exactly as
         * passed in.
         */
        @POST("users")
        Call<Message> postSignUp(@Body final SignUpUser signUpUser);
    }
}
