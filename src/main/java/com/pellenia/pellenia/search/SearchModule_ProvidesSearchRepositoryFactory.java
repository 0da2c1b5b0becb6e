/*
 * Supplies a SearchRepository by calling SearchModule.providesSearchRepository with a
 * SearchServicesFactory taken from the injected provider. The provider is asked again on every
 * get, so the repository receives whatever instance that provider returns for that call.
 */
package com.pellenia.pellenia.search;

import com.pellenia.pellenia.search.network.SearchServicesFactory;
import com.pellenia.pellenia.search.repositories.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvidesSearchRepositoryFactory implements Factory<SearchRepository> {
  private final SearchModule module;
  private final Provider<SearchServicesFactory> factoryProvider;

  public SearchModule_ProvidesSearchRepositoryFactory(SearchModule module,
      Provider<SearchServicesFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SearchRepository get() {
    // A null from the module is turned into a NullPointerException carrying this message rather
    // than handed out.
    return Preconditions.checkNotNull(module.providesSearchRepository(factoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchRepository> create(SearchModule module,
      Provider<SearchServicesFactory> factoryProvider) {
    return new SearchModule_ProvidesSearchRepositoryFactory(module, factoryProvider);
  }
}
