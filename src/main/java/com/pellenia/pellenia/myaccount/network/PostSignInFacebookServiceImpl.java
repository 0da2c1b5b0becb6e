/*
 * Signs in with a Facebook token by POSTing SignIn.forFacebook(token) to sessions. An inner
 * callback wraps the caller's: on success it first records the token and session id in the given
 * UserSignCredentialsRepository and then forwards the SessionUser. On failure it passes the error
 * through and leaves the repository untouched. The adapter itself is wrapped by the inherited
 * cancellable callback.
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

public class PostSignInFacebookServiceImpl extends MyAccountService implements PostSignInFacebookService {

    private static final String LOG_TAG = PostSignInFacebookServiceImpl.class.getSimpleName();

    private final PostSignInFacebookServiceApi serviceApi;

    public PostSignInFacebookServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostSignInFacebookServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postSignInFacebook(final UserSignCredentialsRepository userSignCredentialsRepository, final String token, final ServiceCallback<SessionUser> serviceCallback) {
        // The token is captured by the inner callback below so it can be stored once the server
        // accepts it.
        call = serviceApi.postSignInFacebook(SignIn.forFacebook(token));
        call.enqueue(createMyAccountCancellableCallback(new ServiceCallback<SessionUser>() {
            @Override
            public void onSuccess(final SessionUser sessionUser) {
                // Storing happens before the caller is told, so the caller's onSuccess already
                // sees the new session in the repository.
                userSignCredentialsRepository.setSignedInUser(token, sessionUser.getSessionId());
                serviceCallback.onSuccess(sessionUser);
            }

            @Override
            public void onFailure(final ServiceErrorType serviceErrorType, final String message) {
                // No credentials are written on failure, so whatever the repository held before
                // stays in place.
                serviceCallback.onFailure(serviceErrorType, message);
            }
        }));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        // Unlike email sign-in, 400 and 401 responses are logged here too.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostSignInFacebookServiceApi {

        /**
         * Shares the sessions endpoint with email sign-in; the SignIn body built by forFacebook is
         * what tells the two apart.
         */
        @POST("sessions")
        Call<SessionUser> postSignInFacebook(@Body final SignIn signIn);
    }
}
