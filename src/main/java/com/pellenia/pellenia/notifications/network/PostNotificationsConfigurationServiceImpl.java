/*
 * Saves one notification configuration item with an HTTP PUT, despite the post naming, to
 * installations/{installationId}/configurations/notifications/{id}, sending the item as the body.
 * The {id} segment comes from the item itself, so the caller supplies only the installation id.
 * The request is kept in the inherited call field and enqueued through createCallback.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.models.NotificationConfigurationItem;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public class PostNotificationsConfigurationServiceImpl extends AbstractService implements PostNotificationsConfigurationService {

    private static final String LOG_TAG = PostNotificationsConfigurationServiceImpl.class.getSimpleName();

    private final PostNotificationsConfigurationServiceApi serviceApi;

    public PostNotificationsConfigurationServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(PostNotificationsConfigurationServiceApi.class, configurator);
    }

    @Override
    public void postNotificationsConfig(String installationId, NotificationConfigurationItem notificationConfig, ServiceCallback<Void> serviceCallback) {
        // getId is called on notificationConfig before the request is built, so it must not be
        // null. For installation abc and item id 7, the path becomes
        // installations/abc/configurations/notifications/7.
        call = serviceApi.postNotificationsConfig(installationId, notificationConfig.getId(), notificationConfig);
        call.enqueue(createCallback(serviceCallback));
    }

    @Override
    protected void logHttpFailure(String url, String error, int httpCode) {
        // HTTP failures are logged as a RuntimeException with the formatted URL and error; the
        // status code is not part of the message.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, error)));
    }

    private interface PostNotificationsConfigurationServiceApi {

        /**
         * The same item serves as the request body and as the source of the {id} path segment.
         */
        @PUT("installations/{installationId}/configurations/notifications/{id}")
        Call<Void> postNotificationsConfig(@Path("installationId") String installationId, @Path("id") String id, @Body NotificationConfigurationItem notificationConfig);

    }

}
