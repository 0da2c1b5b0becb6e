/*
 * Builds a GiftListRepository on demand by calling the module's provideGiftListRepository with a
 * context and a services factory taken from their providers. An instance comes from the static
 * create method or the constructor, and each get call asks both providers and the module again.
 */
package com.pellenia.pellenia.giftlist;

import android.content.Context;

import com.pellenia.pellenia.giftlist.network.GiftListServicesFactory;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GiftListModule_ProvideGiftListRepositoryFactory implements Factory<GiftListRepository> {
  private final GiftListModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GiftListServicesFactory> servicesFactoryProvider;

  public GiftListModule_ProvideGiftListRepositoryFactory(GiftListModule module,
      Provider<Context> contextProvider,
      Provider<GiftListServicesFactory> servicesFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.servicesFactoryProvider = servicesFactoryProvider;
  }

  @Override
  public GiftListRepository get() {
    // A null returned from the module method is turned into a NullPointerException with this
    // message instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideGiftListRepository(contextProvider.get(), servicesFactoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GiftListRepository> create(GiftListModule module,
      Provider<Context> contextProvider,
      Provider<GiftListServicesFactory> servicesFactoryProvider) {
    return new GiftListModule_ProvideGiftListRepositoryFactory(module, contextProvider, servicesFactoryProvider);
  }
}
