/*
 * Adapts LandingModule.providesLandingsRepository to the Factory interface, so every get call
 * first resolves a LandingServiceFactory and then asks the module for a new repository built on
 * it.
 */
package com.pellenia.pellenia.landing;

import com.pellenia.pellenia.landing.network.LandingServiceFactory;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LandingModule_ProvidesLandingsRepositoryFactory implements Factory<LandingsRepository> {
  private final LandingModule module;
  private final Provider<LandingServiceFactory> factoryProvider;

  public LandingModule_ProvidesLandingsRepositoryFactory(LandingModule module, Provider<LandingServiceFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LandingsRepository get() {
    // The service factory is resolved on every call, so its own provider decides whether
    // repositories share one instance.
    LandingsRepository result = module.providesLandingsRepository(factoryProvider.get());
    // Null results are rejected with a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LandingsRepository> create(LandingModule module, Provider<LandingServiceFactory> factoryProvider) {
    return new LandingModule_ProvidesLandingsRepositoryFactory(module, factoryProvider);
  }
}
