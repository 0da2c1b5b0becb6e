/*
 * Loads product lists from the "products" endpoint with a search type, a query, a sort and filter
 * query parameters. The category, list, string and brand lookups only pick a search type constant
 * and delegate to getProductList. getProductList enqueues the call with the caller's callback
 * wrapped by createCallback. The deep link lookup builds its own Callback so that it can turn the
 * error body into an ApiError. Every request is stored in the inherited call field before it is
 * enqueued.
 */
package com.pellenia.pellenia.products.network.mapi;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.RetrofitException;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.utils.Logger;

import java.util.Collections;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class GetProductListServiceImpl extends AbstractService implements GetProductListService {
    /**
     * These values are sent as the "search_type" query parameter and choose how the server reads
     * "q".
     */
    private static final String STRING_SEARCH_TYPE = "string";
    private static final String CATEGORY_SEARCH_TYPE = "category";
    private static final String BRAND_SEARCH_TYPE = "brand";
    private static final String LIST_SEARCH_TYPE = "list";
    private static final String DEEPLINK_SEARCH_TYPE = "deeplink";

    private static final String LOG_TAG = GetProductListServiceImpl.class.getSimpleName();

    private interface GetProductListServiceApi {
        @GET("products")
        Call<ProductList> getProductList(@Query("search_type") String searchType, @Query("q") String searchString,
                                         @Query("sort_by") String sort, @QueryMap(encoded = false) Map<String, String> filters);
    }

    private GetProductListServiceApi serviceApi;

    public GetProductListServiceImpl(ServiceConfigurator configurator) {
        serviceApi = createService(GetProductListServiceApi.class, configurator);
    }

    @Override
    public void getProductListByCategory(String category, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback) {
        getProductList(CATEGORY_SEARCH_TYPE, category, sort, filters, callback);
    }

    @Override
    public void getProductListByProductListId(String category, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback) {
        getProductList(LIST_SEARCH_TYPE, category, sort, filters, callback);
    }

    @Override
    public void getProductListBySearchString(String searchString, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback) {
        getProductList(STRING_SEARCH_TYPE, searchString, sort, filters, callback);
    }

    @Override
    public void getProductListByBrand(String brand, String sort, Map<String, String> filters, ServiceCallback<ProductList> callback) {
        getProductList(BRAND_SEARCH_TYPE, brand, sort, filters, callback);
    }

    @Override
    public void getProductListByWebDeeplink(String url, final ServiceWithErrorCallback<ProductList, ApiError> callback) {
        // The deep link URL is sent as "q". A null sort drops "sort_by", and an empty map is
        // passed because Retrofit rejects a null @QueryMap.
        call = serviceApi.getProductList(DEEPLINK_SEARCH_TYPE, url, null, Collections.<String, String>emptyMap());
        call.enqueue(createCallback(new Callback<ProductList>() {
            @Override
            public void onResponse(Call<ProductList> call, Response<ProductList> response) {
                // The body goes to the callback as-is and is not checked for null.
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ProductList> call, Throwable t) {
                // The throwable is read as a RetrofitException so that its kind can be mapped to a
                // ServiceErrorType.
                ServiceErrorType serviceErrorType = ServiceErrorType.from(((RetrofitException) t).getKind());
                ApiError apiError;
                // The error body is parsed into an ApiError so that the caller can check fields
                // such as hasNotFound.
                try {
                    apiError = ((RetrofitException) t).getErrorBodyAs(ApiError.class);
                } catch (Exception e) {
                    // If parsing the error body throws, an ApiError is built from the throwable's
                    // message instead, which leaves its status code at 0.
                    apiError = new ApiError(t.getMessage());
                }
                callback.onFailure(serviceErrorType, apiError);
            }
        }));
    }

    @Override
    public void getProductList(String searchType, String query, String sort, Map<String, String> filters, final ServiceCallback<ProductList> callback) {
        // The log line includes the full filters map as well as the query.
        Logger.i(LOG_TAG, "Loading products searchType: " + searchType + " query: " + query + "sort: " + sort + " filters: " + filters);

        // Retrofit throws on a null @QueryMap, so null filters are replaced with an empty map. An
        // empty map adds no parameters.
        if (filters == null) {
            call = serviceApi.getProductList(searchType, query, sort, Collections.<String, String>emptyMap());
        } else {
            call = serviceApi.getProductList(searchType, query, sort, filters);
        }

        // The caller's ServiceCallback is adapted by the inherited createCallback. Unlike the deep
        // link lookup, no error body is parsed here.
        call.enqueue(createCallback(callback));
    }

    /**
     * The failure is logged as a RuntimeException built from the formatted call and response. The
     * status code is not used.
     */
    @Override
    protected void logHttpFailure(String serviceCall, String response, int code) {
        Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(serviceCall, response)));
    }
}
