/*
 * Dagger Factory that builds the cart menu item drawable by passing a freshly obtained
 * CartRepository to CartModule.providesCartMenuItemDrawable.
 */
package com.pellenia.pellenia.cart;

import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCartMenuItemDrawableFactory implements Factory<CartMenuItemDrawable> {
  private final CartModule module;

  private final Provider<CartRepository> repositoryProvider;

  public CartModule_ProvidesCartMenuItemDrawableFactory(CartModule module, Provider<CartRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks the provider for a repository and calls the module again, caching nothing; a
   * null result throws NullPointerException with the message below.
   */
  @Override
  public CartMenuItemDrawable get() {
    return Preconditions.checkNotNull(
        module.providesCartMenuItemDrawable(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<CartMenuItemDrawable> create(CartModule module, Provider<CartRepository> repositoryProvider) {
    return new CartModule_ProvidesCartMenuItemDrawableFactory(module, repositoryProvider);
  }
}
