/*
 * Wraps OffersModule's repository method as a Factory. Each get() reads a Context and an
 * OffersServiceFactory from their providers, in that order, passes both to the module and rejects
 * a null result. A new repository is made per call, unless the module method or a caller adds
 * caching.
 */
package com.pellenia.pellenia.offers;

import android.content.Context;

import com.pellenia.pellenia.offers.network.OffersServiceFactory;
import com.pellenia.pellenia.offers.repositories.OffersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OffersModule_ProvidesOffersRepositoryFactory implements Factory<OffersRepository> {
  private final OffersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OffersServiceFactory> factoryProvider;

  public OffersModule_ProvidesOffersRepositoryFactory(OffersModule module,
      Provider<Context> contextProvider, Provider<OffersServiceFactory> factoryProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Both providers are asked for a value before the module is called, so a failure in either stops
   * the repository from being built.
   */
  @Override
  public OffersRepository get() {    return Preconditions.checkNotNull(
        module.providesOffersRepository(contextProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores its arguments; the providers are not asked for anything until get() runs.
   */
  public static Factory<OffersRepository> create(OffersModule module,
      Provider<Context> contextProvider, Provider<OffersServiceFactory> factoryProvider) {  
      return new OffersModule_ProvidesOffersRepositoryFactory(module, contextProvider, factoryProvider);
  }
}
