/*
 * Dagger Factory that builds a StoresServicesFactory on each get() from the ServiceConfigurator
 * its provider supplies, by calling StoresModule.providesStoresServicesFactory. A null return from
 * the module method raises an exception through Preconditions.checkNotNull. The static create
 * method is a shortcut for the constructor.
 */
package com.pellenia.pellenia.stores;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.stores.network.StoresServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoresModule_ProvidesStoresServicesFactoryFactory implements Factory<StoresServicesFactory> {
  private final StoresModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public StoresModule_ProvidesStoresServicesFactoryFactory(
      StoresModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public StoresServicesFactory get() {
    // The configurator provider is resolved again on every call.
    return Preconditions.checkNotNull(
        module.providesStoresServicesFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoresServicesFactory> create(
      StoresModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new StoresModule_ProvidesStoresServicesFactoryFactory(module, configuratorProvider);
  }
}
