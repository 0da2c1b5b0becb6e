/*
 * Fetches the fraud detection configuration from a fixed endpoint and hands the deserialized model
 * straight to the caller's callback, with no mapping step.
 */
package com.pellenia.pellenia.checkout.network;

import com.pellenia.pellenia.checkout.network.models.FraudDetectionConfiguration;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;

public class GetFraudDetectionConfigurationService extends AbstractService {

	private static final String LOG_TAG = GetFraudDetectionConfigurationService.class.getSimpleName();

	private final ServiceApi service;

	public GetFraudDetectionConfigurationService(ServiceConfigurator serviceConfigurator) {
		service = createService(ServiceApi.class, serviceConfigurator);
	}

	public void getFraudDetectionConfiguration(final ServiceCallback<FraudDetectionConfiguration> callback) {
		// Replaces the inherited call field; the caller's callback goes to createCallback
		// unchanged, so it receives the raw FraudDetectionConfiguration.
		call = service.getConfig();
		call.enqueue(createCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		// Only the URL and message are logged; the status code is dropped.
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface ServiceApi {
		/**
		 * Relative path with no parameters, resolved against the Retrofit base URL.
		 */
		@GET("frauddetectionconf")
		Call<FraudDetectionConfiguration> getConfig();
	}

}
