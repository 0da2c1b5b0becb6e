/*
 * Saves the user's preferences with a PUT to me/preferences. The domain Preference list is
 * converted by PreferencesParser into the network Preference model and wrapped in an
 * ItemsContainer, which becomes the request body. The server's ChangePreferencesResult is then
 * delivered to the callback. Unlike its siblings, the class implements no service interface, so
 * callers depend on it directly.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.Preference;
import com.pellenia.pellenia.myaccount.network.models.ChangePreferencesResult;
import com.pellenia.pellenia.myaccount.network.parsers.PreferencesParser;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public class PostPreferencesService extends MyAccountService {

    private static final String LOG_TAG = PostPreferencesService.class.getSimpleName();

    private final PostPreferencesServiceApi serviceApi;

    public PostPreferencesService(final ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(PostPreferencesServiceApi.class, serviceConfigurator);
    }

    public void changePreferences(final List<Preference> preferences, final ServiceCallback<ChangePreferencesResult> serviceCallback) {
        // The conversion runs synchronously on the calling thread before anything is enqueued, so
        // an exception from the parser surfaces to the caller rather than to the callback.
        call = serviceApi.changePreferences(new ItemsContainer<>(PreferencesParser.createApiPreferences(preferences)));
        call.enqueue(createMyAccountCancellableCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String errorString, int errorCode) {
        // Every failure status is logged regardless of errorCode.
        Logger.exception(LOG_TAG,  new RuntimeException(formatErrorMessage(url, errorString)));
    }

    private interface PostPreferencesServiceApi {

        @PUT("me/preferences")
        Call<ChangePreferencesResult> changePreferences(@Body final ItemsContainer<com.pellenia.pellenia.myaccount.network.models.Preference> itemsContainer);
    }
}
