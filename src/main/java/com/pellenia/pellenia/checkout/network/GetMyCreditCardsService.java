/*
 * Loads the tokenized payment cards for a cart and delivers them as a plain list. The response
 * arrives wrapped in an ItemsContainer, which the intermediate callback unwraps before it calls
 * the caller. Failures are forwarded with their type and message as received.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.checkout.MyCreditCard;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetMyCreditCardsService extends AbstractService {

	private static final String LOG_TAG = GetMyCreditCardsService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetMyCreditCardsService(ServiceConfigurator serviceConfigurator) {
		this.serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getMyCreditCards(String cardId, final ServiceCallback<List<MyCreditCard>> callback) {
		// The request replaces the inherited call field before it is enqueued.
		call = serviceApi.getTokenizedPayments(cardId);
		call.enqueue(createCallback(new ServiceCallback<ItemsContainer<MyCreditCard>>() {
			@Override
			public void onSuccess(ItemsContainer<MyCreditCard> container) {
				// The default for a missing body is an immutable empty list, so this branch never
				// hands the caller null and the caller must not add to it.
				List<MyCreditCard> items = Collections.emptyList();

				if (container != null) {
					items = container.getItems();
				}

				callback.onSuccess(items);
			}

			@Override
			public void onFailure(ServiceErrorType type, String message) {
				callback.onFailure(type, message);
			}
		}));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// Only the URL and message are logged; statusCode is dropped.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		/**
		 * The method's id argument fills the {id} segment of this path.
		 */
		@GET("carts/{id}/tokenized_payments/me")
		Call<ItemsContainer<MyCreditCard>> getTokenizedPayments(@Path("id") String cartId);
	}

}
