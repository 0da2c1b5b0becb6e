/*
 * Ends the current session by issuing a DELETE to sessions with no body, despite the post prefix
 * in the names. The endpoint is built once in the constructor. Each call stores a fresh Call in
 * the inherited field and enqueues it through createCallback rather than the cancellable wrapper
 * the sibling services use.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.DELETE;

public class PostSignOutServiceImpl extends MyAccountService implements PostSignOutService {

    private static final String LOG_TAG = PostSignOutServiceImpl.class.getSimpleName();

    private final PostSignOutServiceApi serviceApi;

    public PostSignOutServiceImpl(final ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(PostSignOutServiceApi.class, serviceConfigurator);
    }

    @Override
    public void postSignOut(final ServiceCallback<Void> serviceCallback) {
        call = serviceApi.postSignOut();
        // createCallback is used here, not createMyAccountCancellableCallback, so any handling the
        // cancellable wrapper adds does not apply to sign-out.
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(final String url, final String errorString, final int errorCode) {
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostSignOutServiceApi {

        /**
         * The HTTP verb is DELETE on the same sessions path that sign-in POSTs to.
         */
        @DELETE("sessions")
        Call<Void> postSignOut();
    }
}
