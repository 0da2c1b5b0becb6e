/*
 * Lists the user's active sessions from the sessions endpoint and turns them into domain Session
 * objects. Gson fills ApiSession entries inside an ItemsContainer. On success, sanitizeSessions
 * maps each entry through CollectionUtils.mapToList before the caller gets the list. Failures go
 * through createCallback, not the MyAccount error mapping.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.myaccount.models.Session;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetSessionsService extends MyAccountService {
    private static final String LOG_TAG = GetSessionsService.class.getSimpleName();

    private final ServiceApi serviceApi;

    public GetSessionsService(ServiceConfigurator configurator) {
        this.serviceApi = createService(ServiceApi.class, configurator);
    }

    public void getSessions(final ServiceCallback<List<Session>> callback){
        call = serviceApi.getSessions();
        call.enqueue(createCallback(new ServiceCallback<ItemsContainer<ApiSession>>() {
            @Override
            public void onSuccess(ItemsContainer<ApiSession> result) {
                callback.onSuccess(sanitizeSessions(result.getItems()));
            }

            @Override
            public void onFailure(ServiceErrorType criticalError, String errorMessage) {
                callback.onFailure(criticalError, errorMessage);
            }
        }));
    }

    /**
     * The mapper yields null for an entry that is itself null or lacks a non-empty id or device,
     * so such an entry never becomes a Session. The date is not checked, so a Session can hold a
     * null or empty date taken straight from the response.
     */
    private List<Session> sanitizeSessions(List<ApiSession> sessions) {
        return CollectionUtils.mapToList(sessions, false, new CollectionUtils.Function<ApiSession, Session>() {
            @Override
            public Session apply(ApiSession input) {
                if (input != null && StringUtils.isNotEmpty(input.id) && StringUtils.isNotEmpty(input.device))
                    return new Session(input.id, input.device, input.date);
                else
                    return null;
            }
        });
    }

    @Override
    protected void logHttpFailure(String url, String content, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, content)));
    }

    private interface ServiceApi {
        @GET("sessions")
        Call<ItemsContainer<ApiSession>> getSessions();
    }

    /**
     * Wire shape of one session: the JSON fields session_id, device_description and
     * created_session_date map to id, device and date.
     */
    private static class ApiSession {
        @SerializedName("session_id")
        private String id;
        @SerializedName("device_description")
        private String device;
        @SerializedName("created_session_date")
        private String date;
    }
}
