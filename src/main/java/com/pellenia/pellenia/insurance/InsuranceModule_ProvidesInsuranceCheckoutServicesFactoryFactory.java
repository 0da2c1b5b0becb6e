/*
 * Supplies InsuranceCheckoutServicesFactory to Dagger. On each request it resolves a Context and a
 * ServiceConfigurator from their providers and passes both to
 * InsuranceModule.providesInsuranceCheckoutServicesFactory. The module method's configurator
 * parameter carries the "Mapi" qualifier, but this class uses whichever configurator provider its
 * creator passes in.
 */
package com.pellenia.pellenia.insurance;

import android.content.Context;

import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsuranceModule_ProvidesInsuranceCheckoutServicesFactoryFactory
    implements Factory<InsuranceCheckoutServicesFactory> {
  private final InsuranceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get, after the context provider, because Java evaluates method arguments left
   * to right.
   */
  private final Provider<ServiceConfigurator> configuratorProvider;

  public InsuranceModule_ProvidesInsuranceCheckoutServicesFactoryFactory(
      InsuranceModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * Both providers are queried on every call, so each call can hand back a new services factory. A
   * null from the module throws NullPointerException with the message.
   */
  @Override
  public InsuranceCheckoutServicesFactory get() {
    return Preconditions.checkNotNull(
      module.providesInsuranceCheckoutServicesFactory(contextProvider.get(), configuratorProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the module and both providers in the same order.
   */
  public static Factory<InsuranceCheckoutServicesFactory> create(
      InsuranceModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new InsuranceModule_ProvidesInsuranceCheckoutServicesFactoryFactory(
        module, contextProvider, configuratorProvider);
  }
}
