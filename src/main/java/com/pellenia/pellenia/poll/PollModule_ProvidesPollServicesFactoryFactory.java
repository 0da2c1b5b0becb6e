/*
 * Supplies a PollServicesFactory. On each get it fetches a ServiceConfigurator from its provider
 * and hands it to PollModule.providesPollServicesFactory. No result is kept between calls, so each
 * get yields a new instance, and a null result is rejected by Preconditions.checkNotNull with the
 * given message.
 */
package com.pellenia.pellenia.poll;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.poll.network.PollServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PollModule_ProvidesPollServicesFactoryFactory
    implements Factory<PollServicesFactory> {
  private final PollModule module;

  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public PollModule_ProvidesPollServicesFactoryFactory(
      PollModule module, Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  @Override
  public PollServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesPollServicesFactory(mapiConfiguratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as the constructor, returned as the Factory interface.
   */
  public static Factory<PollServicesFactory> create(
      PollModule module, Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    return new PollModule_ProvidesPollServicesFactoryFactory(module, mapiConfiguratorProvider);
  }
}
