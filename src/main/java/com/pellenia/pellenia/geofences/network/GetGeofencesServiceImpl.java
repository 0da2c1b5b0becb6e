/*
 * Fetches geofences near a location with a Retrofit GET and hands the caller only the entries its
 * filter accepts. The request is kept in the call field inherited from AbstractService, and the
 * wrapped callback passes failures through unchanged.
 */
package com.pellenia.pellenia.geofences.network;

import com.pellenia.pellenia.geofences.network.models.PelleniaGeofence;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetGeofencesServiceImpl extends AbstractService implements GetGeofencesService {

    private static final String LOG_TAG = GetGeofencesServiceImpl.class.getSimpleName();
    private final GetGeofencesServiceApi serviceApi;
    private final GeofenceItemsContainerFilter filter;

    public GetGeofencesServiceImpl(ServiceConfigurator configurator, GeofenceItemsContainerFilter filter) {
        // The Retrofit API instance is built once per service from the configurator.
        serviceApi = createService(GetGeofencesServiceApi.class, configurator);
        this.filter = filter;
    }

    private interface GetGeofencesServiceApi {

        /**
         * Installation id fills the path; latitude and longitude travel as query parameters.
         */
        @GET("installations/{installationId}/geofences")
        Call<ItemsContainer<PelleniaGeofence>> getGeofences(@Path("installationId") String installationId, @Query("latitude") double latitude, @Query("longitude") double longitude);
    }

    @Override
    public void getGeofences(String installationId, LatLng location, final ServiceCallback<ItemsContainer<PelleniaGeofence>> callback) {
        // Each request replaces the inherited call field, so it holds only the most recent request
        // of this instance.
        call = serviceApi.getGeofences(installationId, location.latitude, location.longitude);
        call.enqueue(createCallback(new ServiceCallback<ItemsContainer<PelleniaGeofence>>() {
            @Override
            public void onSuccess(ItemsContainer<PelleniaGeofence> result) {
                // The server result is filtered before the caller sees it, and a fresh container
                // wraps the filtered list, so a null result reaches the caller as an empty
                // container.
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
