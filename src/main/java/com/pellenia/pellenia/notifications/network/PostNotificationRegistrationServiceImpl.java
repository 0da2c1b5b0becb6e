/*
 * Registers a push token by POSTing a NotificationRegistration body, built from the installation
 * id and token, to the installations endpoint. Like the other services, it creates its Retrofit
 * API through AbstractService.createService. It keeps the pending request in the inherited call
 * field and enqueues it with createCallback.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.models.NotificationRegistration;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class PostNotificationRegistrationServiceImpl extends AbstractService implements PostNotificationRegistrationService {

    private static final String LOG_TAG = PostNotificationRegistrationServiceImpl.class.getSimpleName();

    private final PostNotificationRegistrationServiceApi serviceApi;

    public PostNotificationRegistrationServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(PostNotificationRegistrationServiceApi.class, configurator);
    }

    @Override
    public void postNotificationRegistration(String installationId, String notificationsPushToken, ServiceCallback<Void> serviceCallback) {
        // The installation id travels in the request body, not in the path as on the other
        // installation endpoints.
        call = serviceApi.postNotificationRegistration(new NotificationRegistration(installationId, notificationsPushToken));
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String error, int httpCode) {
        // HTTP failures become a logged RuntimeException holding the formatted URL and error.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, error)));
    }

    private interface PostNotificationRegistrationServiceApi {

        /**
         * Call<Void> means no response body is parsed, so success carries no value.
         */
        @POST("installations")
        Call<Void> postNotificationRegistration(@Body NotificationRegistration notificationRegistration);

    }

}
