/*
 * Dagger Factory that builds a LocalFastCheckoutRepository from a Context via
 * CartModule.providesLocalFastCheckoutRepository.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesLocalFastCheckoutRepositoryFactory implements Factory<LocalFastCheckoutRepository> {
  private final CartModule module;

  private final Provider<Context> contextProvider;

  public CartModule_ProvidesLocalFastCheckoutRepositoryFactory(CartModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A new Context is requested and the module called on each get(); this class keeps no instance
   * itself, and a null result throws NullPointerException.
   */
  @Override
  public LocalFastCheckoutRepository get() {
    return Preconditions.checkNotNull(
        module.providesLocalFastCheckoutRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor.
   */
  public static Factory<LocalFastCheckoutRepository> create(CartModule module,
      Provider<Context> contextProvider) {
    return new CartModule_ProvidesLocalFastCheckoutRepositoryFactory(module, contextProvider);
  }
}
