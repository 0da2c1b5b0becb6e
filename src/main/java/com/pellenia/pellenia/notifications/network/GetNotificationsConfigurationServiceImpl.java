/*
 * Retrofit-backed GetNotificationsConfigurationService. The constructor builds the private API
 * interface through AbstractService.createService with the given configurator. Each request stores
 * its Call in the inherited call field and is enqueued with the caller's callback wrapped by
 * createCallback. HTTP failures are reported through Logger.exception.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationSection;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetNotificationsConfigurationServiceImpl extends AbstractService implements GetNotificationsConfigurationService {

    private static final String LOG_TAG = GetNotificationsConfigurationServiceImpl.class.getSimpleName();

    private final GetNotificationsConfigurationServiceApi serviceApi;

    public GetNotificationsConfigurationServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetNotificationsConfigurationServiceApi.class, configurator);
    }

    @Override
    public void getNotificationsConfig(String installationId, ServiceCallback<ItemsContainer<NotificationConfigurationSection>> serviceCallback) {
        // Assigning the inherited field replaces any earlier call, so only the latest request
        // stays referenced by this instance.
        call = serviceApi.getNotificationsConfig(installationId);
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String error, int httpCode) {
        // Wraps the formatted URL and error in a RuntimeException so that Logger.exception records
        // it; the HTTP code is not part of the message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, error)));
    }

    private interface GetNotificationsConfigurationServiceApi {

        /**
         * The installation id fills the path segment. For id abc this gives
         * installations/abc/configurations/notifications, relative to the Retrofit base URL.
         */
        @GET("installations/{installationId}/configurations/notifications")
        Call<ItemsContainer<NotificationConfigurationSection>> getNotificationsConfig(@Path("installationId") String installationId);

    }

}
