/*
 * Retrofit implementation that fetches a product's payment methods as an InstallmentsContainer.
 * The constructor builds the API proxy through AbstractService's createService. Each request is
 * enqueued asynchronously behind a callback wrapper from createCallback, and HTTP failures are
 * logged as exceptions.
 */
package com.pellenia.pellenia.productDetailInstallments.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.productDetailInstallments.network.models.InstallmentsContainer;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetProductDetailInstallmentsServicesImpl extends AbstractService implements GetProductDetailInstallmentsServices {
    private static final String LOG_TAG = GetProductDetailInstallmentsServicesImpl.class.getSimpleName();

    public GetProductDetailInstallmentsServicesImpl(ServiceConfigurator serviceConfigurator) {
        serviceApi = createService(GetProductDetailInstallmentsServiceApi.class, serviceConfigurator);
    }

    private GetProductDetailInstallmentsServiceApi serviceApi;

    @Override
    public void getProductDetailInstallmentsContainer(String xid, ServiceCallback<InstallmentsContainer> callback) {
        // This overwrites the inherited call field, so the field only refers to the latest
        // request.
        call = serviceApi.getProductDetailInstallmentsContainer(xid);
        call.enqueue(createCallback(callback));
    }

    @Override
    protected void logHttpFailure(String url, String errorBody, int statusCode) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, errorBody)));
    }

    public interface GetProductDetailInstallmentsServiceApi {
        /**
         * Retrofit substitutes xid into the path, so xid 42 gives products/42/payment_methods,
         * resolved against the Retrofit base URL.
         */
        @GET("products/{xid}/payment_methods")
        Call<InstallmentsContainer> getProductDetailInstallmentsContainer(@Path("xid") String xid);
    }
}
