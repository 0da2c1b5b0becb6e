/*
 * Dagger Factory for CartRepository. On each get() it pulls a Context, a CartServicesFactory and a
 * CartSessionRepository from its three providers and hands them, in that order, to
 * CartModule.providesCartRepository.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.cart.network.CartServicesFactory;
import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.cart.repositories.CartSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCartRepositoryFactory implements Factory<CartRepository> {
  private final CartModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CartServicesFactory> factoryProvider;

  private final Provider<CartSessionRepository> sessionCartRepositoryProvider;

  public CartModule_ProvidesCartRepositoryFactory(CartModule module,
      Provider<Context> contextProvider,
      Provider<CartServicesFactory> factoryProvider,
      Provider<CartSessionRepository> sessionCartRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
    this.sessionCartRepositoryProvider = sessionCartRepositoryProvider;
  }

  /**
   * Providers are resolved in argument order on every call and nothing is cached, so each get()
   * returns a new repository; a null from the module throws NullPointerException.
   */
  @Override
  public CartRepository get() {
    return Preconditions.checkNotNull(
        module.providesCartRepository(
            contextProvider.get(), factoryProvider.get(), sessionCartRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that only forwards its arguments to the constructor, keeping the parameter
   * order.
   */
  public static Factory<CartRepository> create(CartModule module,
      Provider<Context> contextProvider, Provider<CartServicesFactory> factoryProvider,
      Provider<CartSessionRepository> sessionCartRepositoryProvider) {
    return new CartModule_ProvidesCartRepositoryFactory(module, contextProvider, factoryProvider, sessionCartRepositoryProvider);
  }
}
