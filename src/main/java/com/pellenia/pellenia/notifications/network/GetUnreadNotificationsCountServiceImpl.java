/*
 * Gets the unread notification count by fetching the installation record at GET
 * installations/{installationId}. It then extracts getUnreadCount from the
 * NotificationsRegistrationResponse. An inner ServiceCallback adapts that response to the caller's
 * Integer callback, passing both success and failure through the safe helpers of AbstractService.
 */
package com.pellenia.pellenia.notifications.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.network.models.NotificationsRegistrationResponse;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetUnreadNotificationsCountServiceImpl extends AbstractService implements GetUnreadNotificationsCountService {

    private static final String LOG_TAG = GetUnreadNotificationsCountServiceImpl.class.getSimpleName();

    private final GetNotificationRegistrationServiceApi serviceApi;

    public GetUnreadNotificationsCountServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetNotificationRegistrationServiceApi.class, configurator);
    }

    @Override
    public void getUnreadNotificationsCount(String installationId, final ServiceCallback<Integer> callback) {
        call = serviceApi.getNotificationRegistration(installationId);
        // createCallback wraps an adapter rather than the caller's callback, because the response
        // type differs from the Integer the caller expects.
        call.enqueue(createCallback(new ServiceCallback<NotificationsRegistrationResponse>() {
            @Override
            public void onSuccess(NotificationsRegistrationResponse result) {
                // Only the unread count is passed on; the rest of the response is dropped.
                safeOnSuccessServiceCallback(result.getUnreadCount(), callback);
            }

            @Override
            public void onFailure(ServiceErrorType errorType, String error) {
                // Failures pass through unchanged, keeping the original error type and message.
                safeOnFailureServiceCallback(errorType, error, callback);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String error, int httpCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, error)));
    }

    private interface GetNotificationRegistrationServiceApi {

        /**
         * Reads the installation resource itself rather than a sub-resource; only its unread count
         * is used here.
         */
        @GET("installations/{installationId}")
        Call<NotificationsRegistrationResponse> getNotificationRegistration(@Path("installationId") String installationId);

    }

}
