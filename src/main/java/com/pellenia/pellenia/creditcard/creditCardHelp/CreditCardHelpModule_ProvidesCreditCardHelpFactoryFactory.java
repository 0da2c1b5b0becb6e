/*
 * Dagger factory that produces a CreditCardHelpFactory on demand. It reads the service
 * configurator provider and hands the result to
 * CreditCardHelpModule.providesCreditCardHelpFactory.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp;

import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactory;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreditCardHelpModule_ProvidesCreditCardHelpFactoryFactory
    implements Factory<CreditCardHelpFactory> {
  private final CreditCardHelpModule module;

  private final Provider<ServiceConfigurator> configuratorProvider;

  public CreditCardHelpModule_ProvidesCreditCardHelpFactoryFactory(
      CreditCardHelpModule module, Provider<ServiceConfigurator> configuratorProvider) {
    this.module = module;
    this.configuratorProvider = configuratorProvider;
  }

  @Override
  public CreditCardHelpFactory get() {
    // Each get builds a fresh factory, and a null result from the module is rejected with the
    // message below.
    return Preconditions.checkNotNull(
        module.providesCreditCardHelpFactory(configuratorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation entry that only stores the module and the provider, leaving all work to get.
   */
  public static Factory<CreditCardHelpFactory> create(
      CreditCardHelpModule module, Provider<ServiceConfigurator> configuratorProvider) {
    return new CreditCardHelpModule_ProvidesCreditCardHelpFactoryFactory(
        module, configuratorProvider);
  }
}
