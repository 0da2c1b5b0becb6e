/*
 * Fetches the user's preferences from me/preferences and hands the caller domain Preference
 * objects. The response arrives as an ItemsContainer of network Preference models. The anonymous
 * callback converts its items with PreferencesParser.sanitizePreferences before passing them on,
 * and it forwards failures unchanged after the MyAccount error mapping.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.network.parsers.PreferencesParser;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetPreferencesService extends MyAccountService {
    private static final String LOG_TAG = GetPreferencesService.class.getSimpleName();

    private final GetPreferencesServiceApi serviceApi;

    public GetPreferencesService(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetPreferencesServiceApi.class, configurator);
    }

    public void getPreferences(final ServiceCallback<List<Preference>> callback) {
        call = serviceApi.getPreferences();
        // Two Preference types meet here: the fully qualified one is the wire model that Gson
        // fills, and the imported one is what the caller receives.
        call.enqueue(createMyAccountCancellableCallback(new ServiceCallback<ItemsContainer<com.pellenia.pellenia.myaccount.network.models.Preference>>() {

            @Override
            public void onSuccess(ItemsContainer<com.pellenia.pellenia.myaccount.network.models.Preference> result) {
                // The conversion runs on the callback path, so the caller never sees the wire
                // models.
                callback.onSuccess(PreferencesParser.sanitizePreferences(result.getItems()));
            }

            @Override
            public void onFailure(ServiceErrorType criticalError, String errorMessage) {
                // The error type and message are those already produced by
                // createMyAccountCancellableCallback from the HTTP status and the error body.
                callback.onFailure(criticalError, errorMessage);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    private interface GetPreferencesServiceApi {
        @GET("me/preferences")
        Call<ItemsContainer<com.pellenia.pellenia.myaccount.network.models.Preference>> getPreferences();
    }
}
