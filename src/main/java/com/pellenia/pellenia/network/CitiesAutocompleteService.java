/*
 * Looks up cities for a search string after a 500 ms pause. Each getCities cancels the pending
 * search and, for a non-empty string, schedules a new one on a Timer, whose thread later enqueues
 * the request. Results are mapped to City objects, with entries lacking an id, label or
 * coordinates mapped to null, and passed to the caller's ServiceCallback.
 */
package com.pellenia.pellenia.network;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CitiesAutocompleteService extends AbstractService {
    private static final String LOG_TAG = CitiesAutocompleteService.class.getSimpleName();

    /**
     * Static, so one pending search is shared by every instance: calling getCities on any instance
     * cancels the search another scheduled.
     */
    private static Timer timer;
    private static final long TIMER_DELAY = 500L;
    private final ServiceApi serviceApi;

    public CitiesAutocompleteService(ServiceConfigurator serviceConfigurator) {
        this.serviceApi = createService(ServiceApi.class, serviceConfigurator);
    }

    private interface ServiceApi {
        @GET("autocomplete/cities")
        Call<ApiCities> getCities(@Query("q") String searchString);
    }

    public void getCities(final String searchString, final ServiceCallback<List<City>> serviceCallback) {
        // Cancelled before the emptiness check, so an empty string only cancels the pending search
        // and the callback is never invoked.
        cancelPreviousScheduledGetCities();
        if (StringUtils.isNotEmpty(searchString)) {
            doScheduleGetCities(searchString, serviceCallback);
        }
    }

    private void cancelPreviousScheduledGetCities() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void doScheduleGetCities(final String searchString, final ServiceCallback<List<City>> serviceCallback) {
        // A cancelled Timer cannot schedule again, so each search gets a fresh Timer with its own
        // thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                doGetCities(searchString, serviceCallback);
            }
        }, TIMER_DELAY);
    }

    private void doGetCities(String searchString, final ServiceCallback<List<City>> serviceCallback) {
        // Runs on the timer thread; call now points at this request, so stop cancels only the
        // latest one.
        call = serviceApi.getCities(searchString);
        call.enqueue(createCallback(new ServiceCallback<ApiCities>() {
            @Override
            public void onSuccess(ApiCities apiCities) {
                List<City> cities = filterCities(apiCities.cities);
                serviceCallback.onSuccess(cities);
            }

            @Override
            public void onFailure(ServiceErrorType serviceErrorType, String msgError) {
                serviceCallback.onFailure(serviceErrorType, msgError);
            }
        }));
    }

    private List<City> filterCities(List<ApiCity> apiCities) {
        return CollectionUtils.mapToList(CollectionUtils.safeList(apiCities), false, new CollectionUtils.Function<ApiCity, City>() {
            @Override
            public City apply(ApiCity apiCity) {
                City city = null;
                // A city needs a non-empty id and label plus both coordinates; name may be null.
                if (apiCity != null && StringUtils.isNotEmpty(apiCity.id) && StringUtils.isNotEmpty(apiCity.label) &&
                        apiCity.latitude != null && apiCity.longitude != null) {
                    city = new City(apiCity.id, apiCity.label, apiCity.name, apiCity.latitude, apiCity.longitude);
                }
                return city;
            }
        });
    }

    @Override
    protected void logHttpFailure(String urlEndPoint, String message, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(urlEndPoint, message)));
    }

    private static class ApiCities {
        private List<ApiCity> cities;
    }

    private static class ApiCity {
        private String id;
        private String label;
        private String name;
        private Double latitude;
        private Double longitude;
    }
}
