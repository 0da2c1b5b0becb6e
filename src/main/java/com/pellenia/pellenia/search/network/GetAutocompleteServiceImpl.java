/*
 * Fetches autocomplete sections through Retrofit. The constructor builds the API from the given
 * configurator with the inherited createService. Each getAutocompleteItems sends GET autocomplete
 * with the query as parameter q and enqueues it. The result reaches the caller's callback
 * asynchronously, wrapped by createCallback. Failures are logged as an exception built from the
 * URL and message.
 */
package com.pellenia.pellenia.search.network;

import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.search.network.models.SearchContainer;
import com.pellenia.pellenia.utils.Logger;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class GetAutocompleteServiceImpl extends AbstractService implements GetAutocompleteService {

	private static final String LOG_TAG = GetAutocompleteServiceImpl.class.getSimpleName();

	private GetAutocompleteServiceApi serviceApi;

	public GetAutocompleteServiceImpl(ServiceConfigurator mapiConfigurator) {
		serviceApi = createService(GetAutocompleteServiceApi.class, mapiConfigurator);
	}

	@Override
	public void getAutocompleteItems(String query, ServiceCallback<SearchContainer> callback) {
		// The inherited call field is overwritten on each request, so it holds only the latest
		// one.
		call = serviceApi.getAutocompleteItems(query);
		call.enqueue(createCallback(callback));
	}

	@Override
	protected void logHttpFailure(String url, String message, int statusCode) {
		Logger.exception(LOG_TAG, new RuntimeException(formatErrorMessage(url, message)));
	}

	private interface GetAutocompleteServiceApi {
		@GET("autocomplete")
		Call<SearchContainer> getAutocompleteItems(@Query("q") String query);
	}

}
