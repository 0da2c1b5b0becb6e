/*
 * Produces a WishlistRepository by calling WishlistModule.providesWishlistRepository with values
 * pulled from two providers. The constructor and create are equivalent ways to build it, and both
 * only store references. All work happens in get, which returns a new repository on every call.
 */
package com.pellenia.pellenia.wishlist;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WishlistModule_ProvidesWishlistRepositoryFactory implements Factory<WishlistRepository> {
  private final WishlistModule module;
  private final Provider<WishlistServicesFactory> factoryProvider;
  private final Provider<UserSignCredentialsRepository> userProvider;

  /**
   * Only stores references; no provider is called here.
   */
  public WishlistModule_ProvidesWishlistRepositoryFactory(
      WishlistModule module,
      Provider<WishlistServicesFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> userProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.userProvider = userProvider;
  }

  @Override
  public WishlistRepository get() {
    // Both providers are queried again on every get. A null result from the module method throws a
    // NullPointerException carrying this message instead of being injected.
    return Preconditions.checkNotNull(
        module.providesWishlistRepository(factoryProvider.get(), userProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WishlistRepository> create(
      WishlistModule module,
      Provider<WishlistServicesFactory> factoryProvider,
      Provider<UserSignCredentialsRepository> userProvider) {
    return new WishlistModule_ProvidesWishlistRepositoryFactory(module, factoryProvider, userProvider);
  }
}
