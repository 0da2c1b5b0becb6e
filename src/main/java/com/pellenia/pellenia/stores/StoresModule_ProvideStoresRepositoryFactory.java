/*
 * Dagger Factory that builds a StoresRepository on each get() by taking a Context and a
 * StoresServicesFactory from their providers and passing them to
 * StoresModule.provideStoresRepository. Preconditions.checkNotNull turns a null return from the
 * module method into an exception carrying the given message. The static create method simply
 * calls the constructor.
 */
package com.pellenia.pellenia.stores;

import android.content.Context;

import com.pellenia.pellenia.stores.network.StoresServicesFactory;
import com.pellenia.pellenia.stores.repositories.StoresRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoresModule_ProvideStoresRepositoryFactory implements Factory<StoresRepository> {
  private final StoresModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StoresServicesFactory> factoryProvider;

  public StoresModule_ProvideStoresRepositoryFactory(
      StoresModule module,
      Provider<Context> contextProvider,
      Provider<StoresServicesFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StoresRepository get() {
    // Both providers are resolved again on every get(), in argument order.
    return Preconditions.checkNotNull(
        module.provideStoresRepository(contextProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoresRepository> create(
      StoresModule module,
      Provider<Context> contextProvider,
      Provider<StoresServicesFactory> factoryProvider) {
    return new StoresModule_ProvideStoresRepositoryFactory(module, contextProvider, factoryProvider);
  }
}
