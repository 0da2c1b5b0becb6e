/*
 * Posts a PaymentTokenRequest to the tokens endpoint and hands the resulting PaymentTokenResponse
 * to the caller's callback as delivered, with no conversion in between.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.network.models.PaymentTokenRequest;
import com.pellenia.pellenia.checkout.network.models.PaymentTokenResponse;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GetPaymentTokenService extends AbstractService {

	private static final String LOG_TAG = GetPaymentTokenService.class.getSimpleName();

	private final ServiceApi service;

	public GetPaymentTokenService(ServiceConfigurator serviceConfigurator) {
		service = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getPaymentToken(PaymentTokenRequest paymentTokenRequest, ServiceCallback<PaymentTokenResponse> callback) {
		// Replaces the inherited call field; the caller's callback is passed to createCallback
		// directly.
		call = service.getPaymentToken(paymentTokenRequest);
		call.enqueue(createCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// Only the URL and message reach the log; statusCode is ignored.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		/**
		 * The request object is sent as the POST body, serialized by Retrofit's configured
		 * converter.
		 */
		@POST("tokens")
		Call<PaymentTokenResponse> getPaymentToken(@Body PaymentTokenRequest paymentTokenRequest);
	}

}
