/*
 * Signs in with email and password by POSTing SignIn.forEmail to sessions. An inner callback
 * adapts the caller's: on success it stores the email, password and returned session id in the
 * given repository before forwarding the SessionUser. On failure it passes the error through
 * unchanged. Failure logging skips the statuses expected for wrong credentials.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.SessionUser;
import com.pellenia.pellenia.myaccount.network.models.SignIn;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostSignInServiceImpl extends MyAccountService implements PostSignInService {

    private static final String LOG_TAG = PostSignInServiceImpl.class.getSimpleName();

    private final PostSignInServiceApi serviceApi;

    public PostSignInServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostSignInServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postSignIn(final UserSignCredentialsRepository userSignCredentialsRepository, final String email, final String password, final ServiceCallback<SessionUser> serviceCallback) {
        // email and password are captured by the inner callback so they can be stored only after
        // the server accepts them.
        call = serviceApi.postSignIn(SignIn.forEmail(email, password));
        call.enqueue(createMyAccountCancellableCallback(new ServiceCallback<SessionUser>() {
            @Override
            public void onSuccess(final SessionUser sessionUser) {
                // Written before the caller's onSuccess runs, so the caller can rely on the
                // repository already holding the new session.
                userSignCredentialsRepository.setSignedInUser(email, password, sessionUser.getSessionId());
                serviceCallback.onSuccess(sessionUser);
            }

            @Override
            public void onFailure(final ServiceErrorType serviceErrorType, final String message) {
                // Failures leave the repository as it was and reach the caller unchanged.
                serviceCallback.onFailure(serviceErrorType, message);
            }
        }));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // Bad request and unauthorized are expected for wrong credentials
        if (errorCode != 400 && errorCode != 401) {
            // Example: errorCode 401 fails the check and nothing is logged; errorCode 500 passes
            // both comparisons and is logged with the formatted url and error text.
            Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
        }
    }

    private interface PostSignInServiceApi {

        /**
         * Same sessions endpoint as the Facebook sign-in; only the SignIn body differs.
         */
        @POST("sessions")
        Call<SessionUser> postSignIn(@Body final SignIn signIn);
    }
}
