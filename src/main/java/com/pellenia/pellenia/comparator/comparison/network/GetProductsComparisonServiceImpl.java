/*
 * Sends the product codes as a POST body to products/actions/compare through a Retrofit interface
 * that createService builds from the configurator. The call is enqueued, and its outcome goes to
 * the caller through the callback made by createCallback. HTTP failures are logged as exceptions
 * whose message is built from the URL and the error body.
 */
package com.pellenia.pellenia.comparator.comparison.network;

import com.pellenia.pellenia.comparator.comparison.network.model.ProductsComparisonResult;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetProductsComparisonServiceImpl extends AbstractService implements GetProductsComparisonService {

    private static final String LOG_TAG = GetProductsComparisonServiceImpl.class.getSimpleName();

    private final GetProductsComparisonServiceApi serviceApi;

    public GetProductsComparisonServiceImpl(ServiceConfigurator configurator) {
        this.serviceApi = createService(GetProductsComparisonServiceApi.class, configurator);
    }

    @Override
    public void getProductsComparison(ItemsContainer<String> productCodesContainer, ServiceCallback<ProductsComparisonResult> callback) {
        // Kept in the inherited call field; each request replaces the reference to the one before.
        call = serviceApi.compare(productCodesContainer);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String errorBody, int errorCode) {
        // Only the URL and the error body go into the logged exception; errorCode is dropped.
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorBody)));
    }

    private interface GetProductsComparisonServiceApi {
        /**
         * Relative path that Retrofit resolves against the base URL of the service built in the
         * constructor.
         */
        @POST("products/actions/compare")
        Call<ProductsComparisonResult> compare(@Body ItemsContainer<String> request);
    }

}
