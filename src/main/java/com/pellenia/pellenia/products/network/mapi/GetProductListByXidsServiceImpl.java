/*
 * Fetches a ProductList for a set of xids through a Retrofit interface. The xids are joined into
 * one "xids" query value on GET "products". The call is stored in the inherited call field and
 * enqueued. Results and failures are routed to the caller's ServiceCallback through the
 * AbstractService helpers. HTTP failures are logged as exceptions.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetProductListByXidsServiceImpl extends AbstractService implements GetProductListByXidsService {
    private static final String LOG_TAG = GetProductListByXidsServiceImpl.class.getSimpleName();

    /**
     * Retrofit builds this interface in the constructor. encoded = false has Retrofit URL-encode
     * the joined value itself.
     */
    private interface GetProductListByXidsServiceApi {
        @GET("products")
        Call<ProductList> getProductListByXids(@Query(value = "xids", encoded = false) String xids);
    }

    private GetProductListByXidsServiceApi serviceApi;

    public GetProductListByXidsServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createService(GetProductListByXidsServiceApi.class, configurator);
    }

    @Override
    public void getProductListByXids(List<String> xids, final ServiceCallback<ProductList> callback) {
        // The xids are sent as one comma-joined string, for example ["a1", "b2"] becomes "a1,b2".
        String joinedXids = StringUtils.join(xids, ",");
        call = serviceApi.getProductListByXids(joinedXids);
        // The anonymous Callback is wrapped by createCallback before Retrofit runs it, and it
        // hands the body or the error to the safe* helpers.
        call.enqueue(createCallback(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                safeOnSuccessServiceCallback(response.body(), callback);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // The throwable is read as a RetrofitException so that its kind can be mapped to a
                // ServiceErrorType, and its message is passed on with that type.
                ServiceErrorType serviceErrorType = ServiceErrorType.from(((RetrofitException) t).getKind());
                String message = t.getMessage();
                safeOnFailureServiceCallback(serviceErrorType, message, callback);
            }
        }));
    }

    /**
     * HTTP failures are logged as a RuntimeException built from the formatted call and response.
     * The status code is not part of the message.
     */
    @Override
    protected void logHttpFailure(String serviceCall, String response, int code) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(serviceCall, response)));
    }
}
