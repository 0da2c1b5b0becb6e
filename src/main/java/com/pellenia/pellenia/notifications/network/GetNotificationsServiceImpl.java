/*
 * Retrofit-backed GetNotificationsService that issues GET
 * installations/{installationId}/notifications. The constructor creates the API through
 * AbstractService.createService. Each request is stored in the inherited call field and enqueued
 * with the caller's callback wrapped by createCallback.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.models.Notification;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetNotificationsServiceImpl extends AbstractService implements GetNotificationsService {

    private static final String LOG_TAG = GetNotificationsServiceImpl.class.getSimpleName();

    private final GetNotificationsServiceApi serviceApi;

    public GetNotificationsServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetNotificationsServiceApi.class, configurator);
    }

    @Override
    public void getNotifications(String installationId, ServiceCallback<ItemsContainer<Notification>> serviceCallback) {
        // Overwrites the inherited call, so a second request made before the first completes
        // leaves only the newer one referenced.
        call = serviceApi.getNotifications(installationId);
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String error, int httpCode) {
        // Failures are logged as a RuntimeException carrying the formatted URL and error message;
        // httpCode is not included.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, error)));
    }

    private interface GetNotificationsServiceApi {

        @GET("installations/{installationId}/notifications")
        Call<ItemsContainer<Notification>> getNotifications(@Path("installationId") String installationId);

    }

}
