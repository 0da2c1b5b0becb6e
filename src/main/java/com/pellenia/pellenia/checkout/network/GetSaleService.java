/*
 * Fetches the completed sale for a cart and converts the raw ApiThanks into a Thanks model with
 * ThanksParser. The intermediate callback reports a parse failure as ServiceErrorType.UNKNOWN, and
 * network failures pass through unchanged. The request replaces the inherited call field before it
 * is enqueued.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.models.thanks.Thanks;
import com.pellenia.pellenia.checkout.network.models.ApiThanks;
import com.pellenia.pellenia.checkout.network.parsers.ThanksParser;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class GetSaleService extends AbstractService {

	private static final String LOG_TAG = GetSaleService.class.getSimpleName();

	private final ServiceApi serviceApi;

	public GetSaleService(ServiceConfigurator serviceConfigurator) {
		serviceApi = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getSale(String cartId, final ServiceCallback<Thanks> callback) {
		call = this.serviceApi.showThanks(cartId);
		call.enqueue(createCallback(new ServiceCallback<ApiThanks>() {
			@Override
			public void onSuccess(ApiThanks apiThanks) {
				// When parse returns null, the caller receives a failure rather than a null
				// success.
				Thanks thanks = ThanksParser.parse(apiThanks);

				if (thanks != null) {
					callback.onSuccess(thanks);
				} else {
					// The failure message includes the whole API model, serialized back to JSON
					// with a fresh Gson instance, so whoever handles the error can see the payload
					// that was rejected.
					callback.onFailure(ServiceErrorType.UNKNOWN, "Could not parse Thanks model. Api model " + new Gson().toJson(apiThanks));
				}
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
		 * Returns the raw ApiThanks; the conversion to Thanks happens only in getSale.
		 */
		@GET("carts/{cartId}/sale")
		Call<ApiThanks> showThanks(@Path("cartId") String cartId);
	}

}
