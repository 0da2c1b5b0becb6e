/*
 * Dagger factory that produces a GamificationServicesFactory. On each get() it takes a
 * ServiceConfigurator from its provider and passes it to the module's
 * providesGamificationServicesFactory. Preconditions throws with the given message if that method
 * returns null. create() wraps a module and a configurator provider in a new instance.
 */
package com.pellenia.pellenia.gamification;

import com.pellenia.pellenia.gamification.network.GamificationServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GamificationModule_ProvidesGamificationServicesFactoryFactory implements Factory<GamificationServicesFactory> {
  private final GamificationModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public GamificationModule_ProvidesGamificationServicesFactoryFactory(
      GamificationModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * No caching happens here, so each call reaches the module, which builds a new services factory
   * every time.
   */
  @Override
  public GamificationServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesGamificationServicesFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but it returns the Factory interface type.
   */
  public static Factory<GamificationServicesFactory> create(
      GamificationModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new GamificationModule_ProvidesGamificationServicesFactoryFactory(module, configuratorProvider);
  }
}
