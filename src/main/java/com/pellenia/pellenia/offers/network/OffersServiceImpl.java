/*
 * Fetches an Offers page over HTTP through a Retrofit interface built by the inherited
 * createService, with OffersServiceConverter reading the response. getOffersContent settles the
 * page name and builds the request inside executeRequest. It keeps the request in the inherited
 * call field and enqueues it, so results return through createCallback. HTTP failures are reported
 * to the logger as exceptions carrying the URL and error body.
 */
package com.pellenia.pellenia.offers.network;

import android.content.Context;

import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.network.converters.OffersServiceConverter;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class OffersServiceImpl extends AbstractService implements OffersService {

    private final static String LOG_TAG = OffersServiceImpl.class.getSimpleName();

    private final Context context;

    private HomeServiceApi offersServiceApi;

    /**
     * Endpoint GET homes/{offersName}, with draft and installation_id sent as query parameters.
     */
    private interface HomeServiceApi {

        @GET("homes/{offersName}")
        Call<Offers> getOffersContent(@Path("offersName") String offersName, @Query("draft") Boolean draft, @Query("installation_id") String installationId);

    }

    public OffersServiceImpl(Context context, ServiceConfigurator configurator) {
        this.context = context;
        this.offersServiceApi = createService(HomeServiceApi.class, configurator, new OffersServiceConverter());
    }

    @Override
    public void getOffersContent(final String installationId, String offersName, final ServiceCallback<Offers> serviceCallback) {
        // A null or empty name falls back to the page "current", so offersName is optional.
        final String name = StringUtils.isEmpty(offersName) ? "current" : offersName;
        executeRequest(new Func() {
            @Override
            public void apply() {
                call = offersServiceApi.getOffersContent(name, getDraft(), installationId);
                call.enqueue(createCallback(serviceCallback));
            }
        });
    }

    private Boolean getDraft() {
        // True only on non-release builds with the draft preference set. Otherwise it is null,
        // which Retrofit omits from the URL, so release requests never send draft.
        return !BuildTypeUtils.isRelease() && AppPreferences.getTabbedHomeOffersDraft(context) ? true : null;
    }

    @Override
    protected void logHttpFailure(String url, String errorBody, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorBody)));
    }
}
