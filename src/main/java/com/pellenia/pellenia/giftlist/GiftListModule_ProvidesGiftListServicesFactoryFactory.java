/*
 * Builds a GiftListServicesFactory on demand from two ServiceConfigurator providers by calling the
 * module's providesGiftListServicesFactory. Both providers have the same type, so their order
 * matters: the first goes to the gift list configurator parameter and the second to the OAuth one.
 */
package com.pellenia.pellenia.giftlist;

import com.pellenia.pellenia.giftlist.network.GiftListServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GiftListModule_ProvidesGiftListServicesFactoryFactory implements Factory<GiftListServicesFactory> {
  private final GiftListModule module;

  /**
   * Its value is passed as the module's GiftList-named parameter; since it shares a type with
   * oauthConfiguratorProvider, swapping the two would still compile.
   */
  private final Provider<ServiceConfigurator> giftListConfiguratorProvider;

  private final Provider<ServiceConfigurator> oauthConfiguratorProvider;

  public GiftListModule_ProvidesGiftListServicesFactoryFactory(GiftListModule module,
      Provider<ServiceConfigurator> giftListConfiguratorProvider,
      Provider<ServiceConfigurator> oauthConfiguratorProvider) {
    this.module = module;
    this.giftListConfiguratorProvider = giftListConfiguratorProvider;
    this.oauthConfiguratorProvider = oauthConfiguratorProvider;
  }

  @Override
  public GiftListServicesFactory get() {
    // A null from the module method throws a NullPointerException with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.providesGiftListServicesFactory(
            giftListConfiguratorProvider.get(), oauthConfiguratorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GiftListServicesFactory> create(
      GiftListModule module,
      Provider<ServiceConfigurator> giftListConfiguratorProvider,
      Provider<ServiceConfigurator> oauthConfiguratorProvider) {
    return new GiftListModule_ProvidesGiftListServicesFactoryFactory(
        module, giftListConfiguratorProvider, oauthConfiguratorProvider);
  }
}
