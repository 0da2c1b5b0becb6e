/*
 * Dagger factory that produces a GamificationRepository. Each get() fetches a
 * GamificationServicesFactory from its provider and passes it to the module's
 * provideGamificationRepository. Preconditions rejects a null result with the given message.
 * create() is the static entry point that pairs a module instance with the services-factory
 * provider.
 */
package com.pellenia.pellenia.gamification;

import com.pellenia.pellenia.gamification.network.GamificationServicesFactory;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GamificationModule_ProvideGamificationRepositoryFactory implements Factory<GamificationRepository> {
  private final GamificationModule module;

  private final Provider<GamificationServicesFactory> factoryProvider;

  public GamificationModule_ProvideGamificationRepositoryFactory(
      GamificationModule module, Provider<GamificationServicesFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Nothing is cached, so every call asks the module again and yields whatever that method
   * returns, here a new repository each time.
   */
  @Override
  public GamificationRepository get() {
    return Preconditions.checkNotNull(
        module.provideGamificationRepository(factoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor; it returns the Factory interface type rather than the
   * concrete class.
   */
  public static Factory<GamificationRepository> create(
      GamificationModule module, Provider<GamificationServicesFactory> factoryProvider) {
    return new GamificationModule_ProvideGamificationRepositoryFactory(module, factoryProvider);
  }
}
