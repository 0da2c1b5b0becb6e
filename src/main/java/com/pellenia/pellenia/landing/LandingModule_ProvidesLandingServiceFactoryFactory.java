/*
 * Adapts LandingModule.providesLandingServiceFactory to the Factory interface: each get call
 * resolves the ServiceConfigurator from its provider, hands it to the module method and returns
 * the result.
 */
package com.pellenia.pellenia.landing;

import com.pellenia.pellenia.landing.network.LandingServiceFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LandingModule_ProvidesLandingServiceFactoryFactory implements Factory<LandingServiceFactory> {
  private final LandingModule module;
  private final Provider<ServiceConfigurator> configuratorProvider;

  public LandingModule_ProvidesLandingServiceFactoryFactory(LandingModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public LandingServiceFactory get() {
    LandingServiceFactory result = module.providesLandingServiceFactory(configuratorProvider.get());
    // A null from the module method is turned into a NullPointerException carrying this message
    // rather than being returned.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor.
   */
  public static Factory<LandingServiceFactory> create(LandingModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new LandingModule_ProvidesLandingServiceFactoryFactory(module, configuratorProvider);
  }
}
