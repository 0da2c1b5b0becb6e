/*
 * Loads checkout form metadata with a GET on insurances/cars/metadatas/checkout_information
 * through a Retrofit interface that is built once in the constructor. Each request is stored in
 * the inherited call field and enqueued with a callback that createCallback builds around the
 * caller's ServiceCallback, so the result arrives asynchronously. HTTP failures go to Logger as
 * exceptions.
 */
package com.pellenia.pellenia.insurance.checkout.network;

import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class GetFormMetadatasServiceImpl extends AbstractService implements GetFormMetadatasService {

    private static final String LOG_TAG = GetFormMetadatasServiceImpl.class.getSimpleName();
    private final GetFormMetadatasServiceApi serviceApi;

    public GetFormMetadatasServiceImpl(ServiceConfigurator configurator) {
        // With lower-case-with-underscores naming, any field without @SerializedName, such as a
        // camelCase field in a nested model type, is read from a snake_case key, e.g. lastName
        // from last_name.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        serviceApi = createServiceInsurance(GetFormMetadatasServiceApi.class, configurator, GsonConverterFactory.create(gson));
    }

    @Override
    public void getFormMetadatas(ServiceCallback<FormMetadatas> callback) {
        // Each request replaces the stored call, so the inherited field only references the most
        // recent request.
        call = serviceApi.getFormMetadatas();
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String message, int statusCode) {
        // Every HTTP failure is logged as an exception built from URL and message. The status
        // code is not part of the logged text.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
    }

    private interface GetFormMetadatasServiceApi {
        @GET("insurances/cars/metadatas/checkout_information")
        Call<FormMetadatas> getFormMetadatas();
    }
}
