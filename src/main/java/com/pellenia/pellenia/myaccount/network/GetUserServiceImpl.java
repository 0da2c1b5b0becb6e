/*
 * Loads the current user from me, asking for statistics only on request, and prepares identity
 * validation data on the parsed User before the caller receives it. Errors go through the
 * MyAccount callback, so a 401 or 403 reaches the caller as SIGN_IN_REQUIRED.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.network.models.User;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetUserServiceImpl extends MyAccountService implements GetUserService {
    private static final String LOG_TAG = GetUserServiceImpl.class.getSimpleName();

    private GetUserServiceApi serviceApi;

    public GetUserServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetUserServiceApi.class, configurator);
    }

    @Override
    public void getUser(boolean wantStats, final ServiceCallback<User> callback) {
        // Retrofit leaves out a @Query parameter whose value is null. So false requests plain me,
        // while true requests me?include=user_stats.
        String query = wantStats ? "user_stats" : null;
        call = serviceApi.getUser(query);
        call.enqueue(createMyAccountCancellableCallback(new ServiceCallback<User>() {
            @Override
            public void onSuccess(User result) {
                // This runs on the response object before the callback, so every User handed to
                // the caller has had initIdentityValidation applied.
                result.initIdentityValidation();
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(ServiceErrorType criticalError, String errorMessage) {
                callback.onFailure(criticalError, errorMessage);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    private interface GetUserServiceApi {
        @GET("me")
        Call<User> getUser(@Query("include") String query);
    }
}
