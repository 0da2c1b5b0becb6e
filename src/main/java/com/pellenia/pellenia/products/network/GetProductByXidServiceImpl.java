/*
 * Retrofit implementation of the product-detail lookup. It sends GET products/{xid} with the city
 * and store as query parameters and hands the deserialized ProductDetail to the caller's callback
 * through createCallback. The call is kept in the inherited call field, and HTTP failures are
 * logged as exceptions under this class's tag.
 */
package com.pellenia.pellenia.products.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetProductByXidServiceImpl extends AbstractService implements GetProductByXidService {
	private static final String LOG_TAG = GetProductByXidServiceImpl.class.getSimpleName();

	private interface GetProductByXidServiceApi {
		/**
		 * Retrofit drops a query parameter whose value is null, so a missing city or store id
		 * simply leaves it off the URL.
		 */
		@GET("products/{xid}")
		Call<ProductDetail> getProductByXid(
				@Path("xid") String xid,
				@Query("city_id") String cityId,
				@Query("store_id") String storeId
		);
	}

	private GetProductByXidServiceApi serviceApi;

	public GetProductByXidServiceImpl(ServiceConfigurator configurator) {
		this.serviceApi = createService(GetProductByXidServiceApi.class, configurator);
	}

	@Override
	public void getProductByXid(String xid, String cityId, String storeId, ServiceCallback<ProductDetail> callback) {
		// Each request replaces the previously stored call, so only the latest one is held.
		this.call = this.serviceApi.getProductByXid(xid, cityId, storeId);
		this.call.enqueue(createCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String responseErrorMessage, int responseCode) {
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, responseErrorMessage)));
	}
}
