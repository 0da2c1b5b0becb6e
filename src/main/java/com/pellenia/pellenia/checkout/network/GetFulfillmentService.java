/*
 * Requests the fulfillment options for a cart in a given city and passes the Fulfillment model
 * through to the caller. getFulfillment takes the id and coordinates from the City to build the
 * query. It wraps the caller's callback in a ServiceCallback that forwards success and failure
 * unchanged, and the request replaces the inherited call field.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class GetFulfillmentService extends AbstractService {

	private static final String LOG_TAG = GetFulfillmentService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetFulfillmentService(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getFulfillment(final String cartId, final City city, final ServiceCallback<Fulfillment> callback) {
		// city must be non-null because its getters are called directly. Latitude and longitude
		// are boxed Doubles, and Retrofit leaves out any query parameter whose value is null.
		call = serviceApi.getFulfillment(cartId, city.getId(), city.getLatitude(), city.getLongitude());
		call.enqueue(createCallback(new ServiceCallback<Fulfillment>() {
			@Override
			public void onSuccess(Fulfillment fulfillment) {
				callback.onSuccess(fulfillment);
			}

			@Override
			public void onFailure(ServiceErrorType type, String errorMessage) {
				callback.onFailure(type, errorMessage);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// Only the URL and message are logged; statusCode is not used.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		@GET("v2/carts/{cartId}/fulfillment")
		Call<Fulfillment> getFulfillment(@Path("cartId") String cartId,
				@Query("city_id") String cityId,
				@Query("latitude") Double latitude,
				@Query("longitude") Double longitude);
	}
}
