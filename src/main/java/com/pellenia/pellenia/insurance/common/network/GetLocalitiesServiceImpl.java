/*
 * Looks up localities through Retrofit: the constructor builds an API proxy with the inherited
 * insurance factory, and getLocalities passes both codes as query parameters, stores the Call in
 * the inherited call field and enqueues it behind a callback wrapped by createCallback. HTTP
 * failures become logged exceptions under this class's tag.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.Item;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetLocalitiesServiceImpl extends AbstractService implements GetLocalitiesService {

    private static final String LOG_TAG = GetLocalitiesServiceImpl.class.getSimpleName();

    private final GetLocalitiesServiceApi serviceApi;

    public GetLocalitiesServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createServiceInsurance(GetLocalitiesServiceApi.class, configurator);
    }

    @Override
    public void getLocalities(String zipCode, String provinceCode, ServiceCallback<ItemsContainer<Item>> callback) {
        // The arguments keep their order: zip code first, then province code.
        call = serviceApi.getLocalities(zipCode, provinceCode);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // The status code is not included; only the URL and message reach the log.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetLocalitiesServiceApi {

        /**
         * For example, getLocalities("1000", "B") requests
         * insurances/v2/cars/localities?zip_code=1000&province_code=B.
         */
        @GET("insurances/v2/cars/localities")
        Call<ItemsContainer<Item>> getLocalities(@Query("zip_code") String zipCode, @Query("province_code") String provinceCode);
    }
}
