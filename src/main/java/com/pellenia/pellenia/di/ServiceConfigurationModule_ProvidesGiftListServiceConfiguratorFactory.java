/*
 * Supplies the ServiceConfigurator named GiftList by passing a Context from its provider to
 * ServiceConfigurationModule.providesGiftListServiceConfigurator, which builds a new
 * GiftListConfigurator each time get() runs.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceConfigurationModule_ProvidesGiftListServiceConfiguratorFactory implements Factory<ServiceConfigurator> {
  private final ServiceConfigurationModule module;

  private final Provider<Context> contextProvider;

  public ServiceConfigurationModule_ProvidesGiftListServiceConfiguratorFactory(ServiceConfigurationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceConfigurator get() {
    // The Context is fetched on every call. A null module result is rejected with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesGiftListServiceConfigurator(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain forward to the constructor.
   */
  public static Factory<ServiceConfigurator> create(ServiceConfigurationModule module,
      Provider<Context> contextProvider) {
    return new ServiceConfigurationModule_ProvidesGiftListServiceConfiguratorFactory(module, contextProvider);
  }
}
