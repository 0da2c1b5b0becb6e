/*
 * Produces a WishlistServicesFactory by passing the configurator from its provider to
 * WishlistModule.providesWishlistServicesFactory each time get is called. The constructor and
 * create both only store the module and provider.
 */
package com.pellenia.pellenia.wishlist;

import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvidesWishlistServicesFactoryFactory implements Factory<WishlistServicesFactory> {
  private final WishlistModule module;
  private final Provider<ServiceConfigurator> configuratorProvider;

  public WishlistModule_ProvidesWishlistServicesFactoryFactory(
      WishlistModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public WishlistServicesFactory get() {
    // The configurator is fetched per call and each call yields a new factory. A null result from
    // the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesWishlistServicesFactory(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishlistServicesFactory> create(
      WishlistModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new WishlistModule_ProvidesWishlistServicesFactoryFactory(module, configuratorProvider);
  }
}
