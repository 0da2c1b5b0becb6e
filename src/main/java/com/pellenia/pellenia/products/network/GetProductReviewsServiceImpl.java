/*
 * Retrofit implementation that requests GET products/{xid}/reviews and passes the Reviews result
 * straight to the caller's callback via createCallback. The call is kept in the inherited field,
 * and HTTP failures are logged as exceptions carrying the URL and error message.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetProductReviewsServiceImpl extends AbstractService implements GetProductReviewsService {
	private static final String LOG_TAG = GetProductReviewsServiceImpl.class.getSimpleName();

	private interface GetProductReviewsServiceApi {
		@GET("products/{xid}/reviews")
		Call<Reviews> getProductReviews(@Path("xid") String xid);
	}

	private GetProductReviewsServiceApi serviceApi;

	public GetProductReviewsServiceImpl(ServiceConfigurator configurator) {
		this.serviceApi = createService(GetProductReviewsServiceApi.class, configurator);
	}

	@Override
	public void getProductReviews(String xid, ServiceCallback<Reviews> callback) {
		// Overwrites any earlier call, so only the latest request is held.
		this.call = this.serviceApi.getProductReviews(xid);
		this.call.enqueue(createCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String responseErrorMessage, int responseCode) {
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, responseErrorMessage)));
	}
}
