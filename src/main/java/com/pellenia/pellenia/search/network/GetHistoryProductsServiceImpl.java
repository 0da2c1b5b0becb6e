/*
 * Fetches the product list served at me/searches, a GET with no parameters, through a Retrofit API
 * that the constructor builds from the given configurator. It extends MyAccountService and wraps
 * the callback with createMyAccountCancellableCallback instead of a plain callback. Failures are
 * logged as an exception made from the URL and message.
 */
package com.pellenia.pellenia.search.network;

import com.pellenia.pellenia.myaccount.network.MyAccountService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.ProductList;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetHistoryProductsServiceImpl extends MyAccountService implements GetHistoryProductsService {
	private static final String LOG_TAG = GetHistoryProductsServiceImpl.class.getSimpleName();

	private interface GetHistoryProductsServiceApi {
		@GET("me/searches")
		Call<ProductList> getHistoryProducts();
	}

	private final GetHistoryProductsServiceApi serviceApi;

	public GetHistoryProductsServiceImpl(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(GetHistoryProductsServiceApi.class, serviceConfigurator);
	}

	@Override
	public void getHistoryProducts(ServiceCallback<ProductList> callback) {
		// Each request replaces the inherited call field, which then refers to this latest call.
		call = serviceApi.getHistoryProducts();
		call.enqueue(createMyAccountCancellableCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// The status code is dropped. Only the URL and message reach the log.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

}
