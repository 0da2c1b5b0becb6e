/*
 * Posts a geofence transition event with Retrofit and returns the server's reply, a geofence list,
 * after passing it through the shared filter. It mirrors the fetch service: the request is kept in
 * the inherited call field and failures reach the caller unchanged.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.geofences.network.models.PelleniaGeofenceEvent;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class PostGeofenceEventServiceImpl extends AbstractService implements PostGeofenceEventService {

    private static final String LOG_TAG = PostGeofenceEventServiceImpl.class.getSimpleName();
    private final PostGeofenceEventServiceApi serviceApi;
    private final GeofenceItemsContainerFilter filter;

    public PostGeofenceEventServiceImpl(ServiceConfigurator configurator, GeofenceItemsContainerFilter filter) {
        // The API proxy is created once from the configurator and reused for every post.
        serviceApi = createService(PostGeofenceEventServiceApi.class, configurator);
        this.filter = filter;
    }

    private interface PostGeofenceEventServiceApi {

        /**
         * The event is sent as the request body, with the installation id in the path.
         */
        @POST("installations/{installationId}/geofences/actions/notify")
        Call<ItemsContainer<PelleniaGeofence>> postGeofenceEvent(@Path("installationId") String installationId, @Body PelleniaGeofenceEvent geofenceEvent);
    }

    @Override
    public void postGeofenceEvent(String installationId, PelleniaGeofenceEvent geofenceEvent, final ServiceCallback<ItemsContainer<PelleniaGeofence>> callback) {
        // Each post replaces the inherited call field, leaving it pointing at this instance's
        // latest request.
        call = serviceApi.postGeofenceEvent(installationId, geofenceEvent);
        call.enqueue(createCallback(new ServiceCallback<ItemsContainer<PelleniaGeofence>>() {
            @Override
            public void onSuccess(ItemsContainer<PelleniaGeofence> result) {
                // Geofences in the reply are filtered like a fetch result, so invalid, expired or
                // surplus entries never reach the caller.
                final List<PelleniaGeofence> filteredResult = filter.filter(result);
                callback.onSuccess(new ItemsContainer<>(filteredResult));
            }

            @Override
            public void onFailure(ServiceErrorType serviceErrorType, String errorMessage) {
                callback.onFailure(serviceErrorType, errorMessage);
            }
        }));
    }

    @Override
    protected void logHttpFailure(String url, String bodyAsString, int status) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, bodyAsString)));
    }
}
