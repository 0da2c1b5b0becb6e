/*
 * Supplies CheckoutRepository to Dagger. It asks its provider for an
 * InsuranceCheckoutServicesFactory and passes it to
 * InsuranceModule.providesInsuranceCheckoutRepository.
 */
package com.pellenia.pellenia.insurance;

import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactory;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsuranceModule_ProvidesInsuranceCheckoutRepositoryFactory
    implements Factory<CheckoutRepository> {
  private final InsuranceModule module;

  /**
   * Kept as a Provider so the services factory is resolved only when get runs, not at
   * construction.
   */
  private final Provider<InsuranceCheckoutServicesFactory> factoryProvider;

  public InsuranceModule_ProvidesInsuranceCheckoutRepositoryFactory(
      InsuranceModule module, Provider<InsuranceCheckoutServicesFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call resolves the services factory again and has the module build a new repository. A
   * null from the module throws NullPointerException with the message.
   */
  @Override
  public CheckoutRepository get() {
    return Preconditions.checkNotNull(
      module.providesInsuranceCheckoutRepository(factoryProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<CheckoutRepository> create(
      InsuranceModule module, Provider<InsuranceCheckoutServicesFactory> factoryProvider) {
    return new InsuranceModule_ProvidesInsuranceCheckoutRepositoryFactory(module, factoryProvider);
  }
}
