/*
 * Produces a ScratchCardRepository each time get is called, taking a Context and a
 * ScratchCardServicesFactory from their providers and handing both to the module's
 * providesScratchCardRepository. A null result is rejected with an exception carrying the message
 * shown. The static create method builds the same object as the constructor.
 */
package com.pellenia.pellenia.scratchcard;

import android.content.Context;

import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactory;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScratchCardModule_ProvidesScratchCardRepositoryFactory implements Factory<ScratchCardRepository> {
  private final ScratchCardModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ScratchCardServicesFactory> factoryProvider;

  public ScratchCardModule_ProvidesScratchCardRepositoryFactory(
      ScratchCardModule module,
      Provider<Context> contextProvider,
      Provider<ScratchCardServicesFactory> factoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ScratchCardRepository get() {
    // Arguments are evaluated left to right, so the context provider is read before the factory
    // provider on each call.
    return Preconditions.checkNotNull(
        module.providesScratchCardRepository(contextProvider.get(), factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScratchCardRepository> create(
      ScratchCardModule module,
      Provider<Context> contextProvider,
      Provider<ScratchCardServicesFactory> factoryProvider) {
    return new ScratchCardModule_ProvidesScratchCardRepositoryFactory(
        module, contextProvider, factoryProvider);
  }
}
