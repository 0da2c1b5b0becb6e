/*
 * Supplies InsuranceRepository to Dagger. It resolves an InsuranceServicesFactory from its
 * provider and passes it to InsuranceModule.providesInsuranceRequestRepository.
 */
package com.pellenia.pellenia.insurance;

import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactory;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsuranceModule_ProvidesInsuranceRequestRepositoryFactory
    implements Factory<InsuranceRepository> {
  private final InsuranceModule module;

  /**
   * Stored as a Provider so the services factory, and with it the Context and configurator behind
   * it, is built only when get runs.
   */
  private final Provider<InsuranceServicesFactory> factoryProvider;

  public InsuranceModule_ProvidesInsuranceRequestRepositoryFactory(
      InsuranceModule module, Provider<InsuranceServicesFactory> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Every call builds a new repository on a freshly resolved services factory. A null module
   * result throws NullPointerException with the message.
   */
  @Override
  public InsuranceRepository get() {
    return Preconditions.checkNotNull(
      module.providesInsuranceRequestRepository(factoryProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory for callers that wire bindings.
   */
  public static Factory<InsuranceRepository> create(
      InsuranceModule module, Provider<InsuranceServicesFactory> factoryProvider) {
    return new InsuranceModule_ProvidesInsuranceRequestRepositoryFactory(module, factoryProvider);
  }
}
