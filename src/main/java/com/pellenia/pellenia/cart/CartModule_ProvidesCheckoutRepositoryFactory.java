/*
 * Dagger Factory for CheckoutRepository. Each get() pulls a CheckoutServicesFactory, a
 * CartRepository and a LocalFastCheckoutRepository from its providers and passes them to
 * CartModule.providesCheckoutRepository, which returns a CheckoutRepositoryImpl.
 */
package com.pellenia.pellenia.cart;

import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.checkout.network.CheckoutServicesFactory;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCheckoutRepositoryFactory implements Factory<CheckoutRepository> {
  private final CartModule module;

  private final Provider<CheckoutServicesFactory> factoryProvider;

  /**
   * The cart repository binding is unscoped in CartModule, so this provider may hand out a
   * distinct CartRepository on each get().
   */
  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<LocalFastCheckoutRepository> localFastCheckoutRepositoryProvider;

  public CartModule_ProvidesCheckoutRepositoryFactory(CartModule module,
      Provider<CheckoutServicesFactory> factoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<LocalFastCheckoutRepository> localFastCheckoutRepositoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.localFastCheckoutRepositoryProvider = localFastCheckoutRepositoryProvider;
  }

  /**
   * The three providers are resolved in the order the module parameters expect; nothing is cached,
   * and a null from the module throws NullPointerException with the message below.
   */
  @Override
  public CheckoutRepository get() {
    return Preconditions.checkNotNull(
        module.providesCheckoutRepository(
            factoryProvider.get(),
            cartRepositoryProvider.get(),
            localFastCheckoutRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that forwards to the constructor.
   */
  public static Factory<CheckoutRepository> create(CartModule module,
      Provider<CheckoutServicesFactory> factoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<LocalFastCheckoutRepository> localFastCheckoutRepositoryProvider) {
    return new CartModule_ProvidesCheckoutRepositoryFactory(module, factoryProvider, cartRepositoryProvider, localFastCheckoutRepositoryProvider);
  }
}
