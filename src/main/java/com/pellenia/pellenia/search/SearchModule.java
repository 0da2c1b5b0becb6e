/*
 * Binds the search layer for Dagger. The services factory is built around the configurator
 * qualified by the name "Mapi", and the repository is built around that services factory. Both
 * autocomplete and history requests therefore trace back to that one configurator.
 */
package com.pellenia.pellenia.search;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.search.network.SearchServicesFactory;
import com.pellenia.pellenia.search.network.SearchServicesFactoryImpl;
import com.pellenia.pellenia.search.repositories.SearchRepository;
import com.pellenia.pellenia.search.repositories.SearchRepositoryImpl;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class SearchModule {

	@Provides
	SearchServicesFactory providesSearchServicesFactory(@Named("Mapi") ServiceConfigurator mapiConfigurator) {
		return new SearchServicesFactoryImpl(mapiConfigurator);
	}

	@Provides
	SearchRepository providesSearchRepository(SearchServicesFactory searchServicesFactory) {
		return new SearchRepositoryImpl(searchServicesFactory);
	}
}
