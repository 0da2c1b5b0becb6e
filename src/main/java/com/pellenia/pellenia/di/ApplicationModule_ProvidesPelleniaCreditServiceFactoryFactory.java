/*
 * Supplies a PelleniaCreditServiceFactory by passing a ServiceConfigurator from its provider to
 * ApplicationModule.providesPelleniaCreditServiceFactory. The PelleniaCreditRepository factory in
 * this package takes a provider of this same type.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.credit.network.PelleniaCreditServiceFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PelleniaCreditServiceFactory from ApplicationModule. The class name ends in
 * FactoryFactory because the bound type is itself a factory.
 */
public final class ApplicationModule_ProvidesPelleniaCreditServiceFactoryFactory implements Factory<PelleniaCreditServiceFactory> {
  private final ApplicationModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public ApplicationModule_ProvidesPelleniaCreditServiceFactoryFactory(ApplicationModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public PelleniaCreditServiceFactory get() {
    // The configurator is fetched anew on each call. A null module result is turned into a
    // NullPointerException rather than returned.
    return Preconditions.checkNotNull(
        module.providesPelleniaCreditServiceFactory(configuratorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<PelleniaCreditServiceFactory> create(ApplicationModule module,
      Provider<ServiceConfigurator> configuratorProvider) {
    return new ApplicationModule_ProvidesPelleniaCreditServiceFactoryFactory(module, configuratorProvider);
  }
}
