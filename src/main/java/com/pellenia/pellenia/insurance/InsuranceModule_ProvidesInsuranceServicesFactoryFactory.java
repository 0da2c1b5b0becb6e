/*
 * Supplies InsuranceServicesFactory to Dagger by resolving a Context and a ServiceConfigurator and
 * passing them to InsuranceModule.providesInsuranceServicesFactory. The module method marks the
 * configurator as "Mapi", while this class accepts whatever provider its creator supplies.
 */
package com.pellenia.pellenia.insurance;

import android.content.Context;

import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InsuranceModule_ProvidesInsuranceServicesFactoryFactory
    implements Factory<InsuranceServicesFactory> {
  private final InsuranceModule module;

  private final Provider<Context> contextProvider;

  /**
   * Queried only inside get, second after the context provider, so no configurator is built when
   * this object is constructed.
   */
  private final Provider<ServiceConfigurator> configuratorProvider;

  public InsuranceModule_ProvidesInsuranceServicesFactoryFactory(
      InsuranceModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configuratorProvider = configuratorProvider;
  }

  /**
   * Both providers are asked on each call, so an unscoped context or configurator binding may give
   * different instances per call. A null result throws NullPointerException with the message.
   */
  @Override
  public InsuranceServicesFactory get() {
    return Preconditions.checkNotNull(
      module.providesInsuranceServicesFactory(contextProvider.get(), configuratorProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor with the same parameter order.
   */
  public static Factory<InsuranceServicesFactory> create(
      InsuranceModule module,
      Provider<Context> contextProvider,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new InsuranceModule_ProvidesInsuranceServicesFactoryFactory(
        module, contextProvider, configuratorProvider);
  }
}
