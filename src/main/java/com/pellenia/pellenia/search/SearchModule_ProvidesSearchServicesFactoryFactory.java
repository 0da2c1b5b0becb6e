/*
 * Supplies a SearchServicesFactory by calling SearchModule.providesSearchServicesFactory with the
 * configurator taken from the injected provider. Each get asks the provider afresh and builds a
 * new factory, since the module method constructs one per call.
 */
package com.pellenia.pellenia.search;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.search.network.SearchServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvidesSearchServicesFactoryFactory implements Factory<SearchServicesFactory> {
  private final SearchModule module;
  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public SearchModule_ProvidesSearchServicesFactoryFactory(SearchModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  @Override
  public SearchServicesFactory get() {
    // A null result fails with a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.providesSearchServicesFactory(mapiConfiguratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchServicesFactory> create(SearchModule module,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    return new SearchModule_ProvidesSearchServicesFactoryFactory(module, mapiConfiguratorProvider);
  }
}
