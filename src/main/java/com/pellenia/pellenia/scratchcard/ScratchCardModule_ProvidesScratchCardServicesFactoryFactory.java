/*
 * Produces a ScratchCardServicesFactory on each get by reading a ServiceConfigurator from its
 * provider and passing it to the module's providesScratchCardServicesFactory, rejecting a null
 * result. create is a static equivalent of the constructor.
 */
package com.pellenia.pellenia.scratchcard;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScratchCardModule_ProvidesScratchCardServicesFactoryFactory implements Factory<ScratchCardServicesFactory> {
  private final ScratchCardModule module;

  /**
   * Must supply the configurator the module expects under the name Mapi; which binding that is
   * depends on what the caller passes in.
   */
  private final Provider<ServiceConfigurator> configuratorProvider;

  public ScratchCardModule_ProvidesScratchCardServicesFactoryFactory(
      ScratchCardModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public ScratchCardServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesScratchCardServicesFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScratchCardServicesFactory> create(
      ScratchCardModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new ScratchCardModule_ProvidesScratchCardServicesFactoryFactory(
        module, configuratorProvider);
  }
}
