/*
 * Fetches the payment options available for a cart and converts them with parsePayments, which
 * comes from AbstractPaymentMethodsService. The response is an ItemsContainer of ApiOption
 * entries, a type not declared here, and the intermediate callback unwraps it before parsing.
 * Failures pass straight through to the caller.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetPaymentMethodsService extends AbstractPaymentMethodsService {

	private static final String LOG_TAG = GetPaymentMethodsService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetPaymentMethodsService(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getPayments(String cartId, final ServiceCallback<List<CartPaymentOption>> callback) {
		// Replaces the inherited call field with this request.
		call = serviceApi.getPayments(cartId);
		call.enqueue(createCallback(new ServiceCallback<ItemsContainer<ApiOption>>() {
			@Override
			public void onSuccess(ItemsContainer<ApiOption> container) {
				// Expects a non-null container. Its items are converted by the inherited
				// parsePayments, and the result is passed on unchanged.
				callback.onSuccess(parsePayments(container.getItems()));
			}

			@Override
			public void onFailure(ServiceErrorType type, String message) {
				callback.onFailure(type, message);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// As in the other services, only the URL and message are logged.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		/**
		 * The cart id fills the {id} path segment.
		 */
		@GET("carts/{id}/payments")
		Call<ItemsContainer<ApiOption>> getPayments(@Path("id") String cartId);
	}

}
