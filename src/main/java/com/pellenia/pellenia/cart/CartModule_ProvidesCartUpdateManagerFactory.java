/*
 * Dagger Factory that wraps a CartRepository from its provider into a CartUpdateManager via
 * CartModule.providesCartUpdateManager.
 */
package com.pellenia.pellenia.cart;

import com.pellenia.pellenia.cart.models.CartUpdateManager;
import com.pellenia.pellenia.cart.repositories.CartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCartUpdateManagerFactory implements Factory<CartUpdateManager> {
  private final CartModule module;

  private final Provider<CartRepository> repositoryProvider;

  public CartModule_ProvidesCartUpdateManagerFactory(CartModule module,
      Provider<CartRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Fetches a repository and calls the module on each invocation without caching; a null result
   * from the module raises NullPointerException.
   */
  @Override
  public CartUpdateManager get() {
    return Preconditions.checkNotNull(
        module.providesCartUpdateManager(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor.
   */
  public static Factory<CartUpdateManager> create(CartModule module,
      Provider<CartRepository> repositoryProvider) {
    return new CartModule_ProvidesCartUpdateManagerFactory(module, repositoryProvider);
  }
}
