/*
 * Creates each search service with the single configurator given at construction, so both services
 * share it. Every create call returns a new service instance rather than reusing one.
 */
package com.pellenia.pellenia.search.network;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

public class SearchServicesFactoryImpl implements SearchServicesFactory {
	private final ServiceConfigurator mapiConfigurator;

	public SearchServicesFactoryImpl(ServiceConfigurator mapiConfigurator) {
		this.mapiConfigurator = mapiConfigurator;
	}

	@Override
	public GetAutocompleteService createGetAutocompleteService() {
		return new GetAutocompleteServiceImpl(mapiConfigurator);
	}

	@Override
	public GetHistoryProductsService createGetHistoryProductsService() {
		return new GetHistoryProductsServiceImpl(mapiConfigurator);
	}
}
