/*
 * Wraps OffersModule's service-factory method as a Factory. Each get() takes one
 * ServiceConfigurator from the configurator provider, passes it to the module and rejects a null
 * result. The "Mapi" qualifier does not appear here, so the caller must pass the provider for that
 * named binding.
 */
package com.pellenia.pellenia.offers;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.offers.network.OffersServiceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OffersModule_ProvidesOffersServiceFactoryFactory implements Factory<OffersServiceFactory> {
  private final OffersModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public OffersModule_ProvidesOffersServiceFactoryFactory(OffersModule module,
      Provider<ServiceConfigurator> configuratorProvider) {  
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * A null from the module method raises a NullPointerException with the message below instead of
   * being returned.
   */
  @Override
  public OffersServiceFactory get() {    return Preconditions.checkNotNull(
        module.providesOffersServiceFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and provider; the configurator is first read when get() is called.
   */
  public static Factory<OffersServiceFactory> create(OffersModule module,
      Provider<ServiceConfigurator> configuratorProvider) {  
      return new OffersModule_ProvidesOffersServiceFactoryFactory(module, configuratorProvider);
  }
}
