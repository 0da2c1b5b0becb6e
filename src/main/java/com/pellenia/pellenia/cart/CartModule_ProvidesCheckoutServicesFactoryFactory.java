/*
 * Dagger Factory that builds a CheckoutServicesFactory through
 * CartModule.providesCheckoutServicesFactory. It passes a Context and two ServiceConfigurator
 * instances, the "Mapi" one and the "Decidir" one.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.checkout.network.CheckoutServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCheckoutServicesFactoryFactory implements Factory<CheckoutServicesFactory> {
  private final CartModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both configurator providers share a type, so swapping them in the constructor or in create
   * compiles but passes the configurators to the wrong module parameters.
   */
  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  private final Provider<ServiceConfigurator> decidirConfiguratorProvider;

  public CartModule_ProvidesCheckoutServicesFactoryFactory(CartModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> mapiConfiguratorProvider,
      Provider<ServiceConfigurator> decidirConfiguratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
    this.decidirConfiguratorProvider = decidirConfiguratorProvider;
  }

  /**
   * Resolves the providers in parameter order on every call and caches nothing; a null result
   * throws NullPointerException.
   */
  @Override
  public CheckoutServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesCheckoutServicesFactory(
            contextProvider.get(), mapiConfiguratorProvider.get(), decidirConfiguratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper whose argument order must match the constructor's, with the mapi provider before
   * the decidir one.
   */
  public static Factory<CheckoutServicesFactory> create(CartModule module,
      Provider<Context> contextProvider, Provider<ServiceConfigurator> mapiConfiguratorProvider,
      Provider<ServiceConfigurator> decidirConfiguratorProvider) {
    return new CartModule_ProvidesCheckoutServicesFactoryFactory(module, contextProvider, mapiConfiguratorProvider, decidirConfiguratorProvider);
  }
}
