/*
 * Dagger Factory that produces a CartServicesFactory from a Context and the ServiceConfigurator
 * bound under the "Mapi" name, delegating construction to CartModule.
 */
package com.pellenia.pellenia.cart;

import android.content.Context;

import com.pellenia.pellenia.cart.network.CartServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartModule_ProvidesCartServicesFactoryFactory implements Factory<CartServicesFactory> {
  private final CartModule module;

  private final Provider<Context> contextProvider;

  /**
   * Must supply the "Mapi"-qualified configurator; the type alone does not tell it apart from
   * other ServiceConfigurator bindings.
   */
  private final Provider<ServiceConfigurator> mapiConfiguratorProvider;

  public CartModule_ProvidesCartServicesFactoryFactory(CartModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapiConfiguratorProvider = mapiConfiguratorProvider;
  }

  /**
   * Calls the module afresh per invocation with no caching; a null result fails with
   * NullPointerException.
   */
  @Override
  public CartServicesFactory get() {
    return Preconditions.checkNotNull(
        module.providesCartServicesFactory(contextProvider.get(), mapiConfiguratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation helper equivalent to the constructor.
   */
  public static Factory<CartServicesFactory> create(CartModule module,
      Provider<Context> contextProvider, Provider<ServiceConfigurator> mapiConfiguratorProvider) {
    return new CartModule_ProvidesCartServicesFactoryFactory(module, contextProvider, mapiConfiguratorProvider);
  }
}
