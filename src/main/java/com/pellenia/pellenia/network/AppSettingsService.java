/*
 * Fetches app settings with a GET of "settings" relative to the configurator's base URL, using the
 * standard 20 second client. The result reaches the ServiceCallback through
 * DefaultCallbackWrapper.
 */
package com.pellenia.pellenia.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class AppSettingsService extends AbstractService {

    private static final String LOG_TAG = AppSettingsService.class.getSimpleName();

    private final AppSettingsServiceApi mAppSettingsUrlServiceApi;

    public AppSettingsService(ServiceConfigurator serviceConfigurator) {
        mAppSettingsUrlServiceApi = createService(AppSettingsServiceApi.class, serviceConfigurator);
    }

    private interface AppSettingsServiceApi {
        @GET("settings")
        Call<AppSettingsApiResponse> getAppSettings();
    }

    public void getAppSettings(final ServiceCallback<AppSettingsApiResponse> serviceCallback) {
        // Kept in call so stop can cancel it and detach serviceCallback.
        call = mAppSettingsUrlServiceApi.getAppSettings();
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String urlEndPoint, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(urlEndPoint, message)));
    }
}
